/*
 * Turns a finger drag on the contacts side index into a scroll of the contact list. Each event
 * stores its Y position on the owner and splits the index height into equal slots, one per
 * section. It then scrolls the list to the first contact of the touched slot's section, and the
 * letter bubble shows that section's letter.
 */
package app.dialer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class SideIndexTouchListener implements View.OnTouchListener {
    public final ContactsFragment owner;
    public final List contacts;

    public SideIndexTouchListener(ContactsFragment owner, List contacts) {
        this.owner = owner;
        this.contacts = contacts;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // On press, the parent is told not to intercept, so the drag stays with the index, and the
        // bubble appears. On release both are undone. Moves and other actions fall through to the
        // scroll step without changing visibility.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                owner.indexTextView.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                owner.indexTextView.setVisibility(View.GONE);
        }
        view.onTouchEvent(event);
        owner.touchY = event.getY();
        // With no contact list, the touch is recorded but nothing scrolls.
        if (contacts == null) {
            return true;
        }
        // Map the touch position to a section letter and scroll the list to it
        float touchY = owner.touchY;
        int height = owner.sideIndex.getHeight();
        int indexHeight = owner.sectionSet.size();
        int sectionPosition = 0;
        if (indexHeight > 0) {
            int sectionHeight = height / indexHeight;
            double position = touchY / sectionHeight;
            indexHeight = (int)position;
        } else {
            indexHeight = 0;
        }
        if (indexHeight >= 0) {
            String[] indexes = owner.sectionLetters;
            if (indexHeight < owner.sectionSet.size()) {
                String selectedIndex = indexes[indexHeight];
                HashMap<String, Integer> sectionMap = owner.sectionPositions;
                Integer sectionObj = sectionMap.get(selectedIndex);
                sectionPosition = sectionObj.intValue();
                owner.layoutManager.scrollToPositionWithOffset(sectionPosition, 0);
                TextView indexTV = owner.indexTextView;
                indexTV.setText(selectedIndex);
            }
        }
        // Always consuming the event keeps the following moves of the drag coming to this view.
        return true;
    }
}
