// Stand-in for the User Messaging Platform SDK interface the app names a5.b_2 (the consent form); a_2 is its dismissed listener.
package a5;

public interface b_2 {
    interface a_2 {
        // formError is null when the form closed without an error.
        void a(e_2 formError);
    }
}
