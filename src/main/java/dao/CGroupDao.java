package dao;

// Data access for cgroup_table of AppDatabase; nothing calls one yet.
public interface CGroupDao {
}
