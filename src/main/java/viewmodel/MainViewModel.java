package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the main screen's search bar, shared by MainActivity and its pages.
 */
public final class MainViewModel extends ViewModel {
    /** The text typed in the search bar (SearchTextWatcher). */
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    /** Whether the search bar has focus (SearchFocusListener). */
    public final MutableLiveData<Boolean> searchFocused = new MutableLiveData<>();
    /** The query the contacts page filters by (ContactsObserver). */
    public final LiveData<String> contactsData = searchQuery;
    /** The focus state MainActivity observes. */
    public final LiveData<Boolean> liveData = searchFocused;
}
