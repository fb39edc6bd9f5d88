/*
 * Item-touch callback for a RecyclerView that, as a row is swiped left, draws a red strip with a
 * "Delete" label behind it and slides the row by a scaled amount. The constructor attaches a touch
 * listener and a gesture detector, both built around this callback, and each adapter position gets
 * its list of SwipeAction objects on first swipe, cached in buttonsByPosition. onChildDraw records
 * each action's drawn rectangle and position on the action. Positions queued in pendingRemovals
 * are rebound by processPendingRemovals so their rows are redrawn.
 */
package app.dialer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.windowdialer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialer.ItemActionAdapter.SwipeHelper;
import app.dialer.ItemActionCallback;

public abstract class SwipeActionCallback extends ItemTouchHelper.Callback {

   public RecyclerView recyclerView;
   public int buttonWidth, buttonMargin;
   public List<SwipeAction> swipeActions;
   /**
    * Raw map from adapter position (Integer) to List of SwipeAction, filled lazily by onChildDraw
    * and never cleared in this class.
    */
   public HashMap buttonsByPosition;
   public PendingRemovalQueue pendingRemovals;
   /**
    * Set to the holder's position when it is negative, i.e. when the holder no longer has an
    * adapter position.
    */
   public int lastPosition = -1;
   public float swipeThreshold = .5f;
   public GestureDetector gestureDetector;

   @SuppressLint("ClickableViewAccessibility")
   public SwipeActionCallback(Context context, RecyclerView recyclerView, int buttonWidth, int buttonMargin) {
      this.recyclerView = recyclerView;
      this.buttonWidth = buttonWidth;
      this.buttonMargin = buttonMargin;
      swipeActions = new ArrayList<>();

      SwipeGestureListener gestureListener = new SwipeGestureListener(this);
      gestureDetector = new GestureDetector(context, gestureListener);

      SwipeTouchListener swipeTouchListener = new SwipeTouchListener(this, recyclerView);
      // Replaces any touch listener already set on the RecyclerView.
      this.recyclerView.setOnTouchListener(swipeTouchListener);

      buttonsByPosition = new HashMap<>();
      pendingRemovals = new PendingRemovalQueue();
   }

   @Override
   public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      //check if in range of positions first
      int pos = viewHolder.getAdapterPosition();
      int positions;
      View mView = viewHolder.itemView;

      if (pos < 0) {
         lastPosition = pos;
         return;
      }

      // Only left swipes are drawn; right swipes and drags fall through to the plain translation
      // below with the raw dX.
      if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
         List<SwipeAction> swipeActions = new ArrayList<>();
         if (!buttonsByPosition.containsKey(pos)) {
            // The cast means any concrete subclass must be an ItemActionAdapter.SwipeHelper,
            // otherwise a ClassCastException is thrown here.
            SwipeHelper swipeHelper = (SwipeHelper) this;
            RelativeLayout layout = swipeHelper.layout;
            // The action's width is buttonMargin, not buttonWidth, so buttonMargin also sets the
            // label size and the point where the label appears.
            swipeActions.add(new SwipeAction(buttonMargin, new ItemActionCallback(swipeHelper.adapter, viewHolder, layout)));
            buttonsByPosition.put(pos, swipeActions);

         } else {
            swipeActions = (List<SwipeAction>) buttonsByPosition.get(pos);
         }


         // Scales the finger offset by buttonWidth over the row width, e.g. one action,
         // buttonWidth 200, row width 1000, raw dX -500 gives dX -100. With that, leftWidth is the
         // right edge minus 100, so the strip exactly fills the gap the row leaves.
         dX = swipeActions.size() * dX * buttonWidth / mView.getWidth();
         float rightWidth = mView.getRight();
         float leftWidth = mView.getRight() - (-1f * dX / swipeActions.size());

         // drawing here
         RectF lineRect = new RectF();
         // The strip is inset vertically by a quarter of buttonMargin at top and bottom.
         lineRect.set(
                 leftWidth,
                 mView.getTop() + buttonMargin / 4f,
                 rightWidth,
                 mView.getBottom() - buttonMargin / 4f
         );

         for (SwipeAction b : swipeActions) {
            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(b.width / 6f);
            Rect rect = new Rect();

            paint.setColor(Color.RED);
            c.drawRect(lineRect, paint);
            paint.setPathEffect(null);

            float cHeight = lineRect.height();
            float cWidth = lineRect.width();
            float x, y;
            paint.getTextBounds(b.text, 0, b.text.length(), rect);
            x = cWidth / 2f - rect.width() / 2f - rect.left;
            y = rect.height() / 2f + cHeight / 2f - rect.bottom;

            // The label turns white and visible only past half the action width, e.g. width 40
            // needs dX below -20.
            if (dX < -b.width / 2f) {
               paint.setColor(Color.WHITE);
               c.drawText(b.text, lineRect.left + x, lineRect.top + y, paint);
            } else {
               c.drawText("", lineRect.left + x, lineRect.top + y, paint);
            }

            b.rect = lineRect;
            b.position = pos;

         }


      }

      mView = viewHolder.itemView;

      /* Use dragged views elevation if it is the actual one being dragged
       */
      if (isCurrentlyActive && mView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
         Float originalElevation = ViewCompat.getElevation(mView);
         positions = recyclerView.getChildCount();

         float maxElevation = 0f;
         for (int i = 0; i < positions; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != mView) {
               float elevation = ViewCompat.getElevation(view);
               if (elevation > maxElevation) {
                  maxElevation = elevation;
               }
            }
         }

         ViewCompat.setElevation(mView, maxElevation + 1);
         mView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
      }

      // Applied after the scaling above, so left-swiped rows move by the scaled offset.
      mView.setTranslationX(dX);
      mView.setTranslationY(dY);

   }

   /**
    * Process all pending removals coming from the PendingRemovalQueue queue
    */
   public final synchronized void processPendingRemovals() {
      // Synchronized so two callers cannot drain the queue at the same time; negative positions
      // are dropped, and notifyItemChanged rebinds each remaining row, redrawing it in its
      // unswiped state.
      while (!pendingRemovals.isEmpty()) {
         int pos = pendingRemovals.poll();
         if (pos > -1)
            recyclerView.getAdapter().notifyItemChanged(pos);
      }
   }

   /**
    * One tappable strip: label text, width, last drawn rectangle, listener and the adapter
    * position it was drawn for.
    */
   public final static class SwipeAction {
      public String text = "Delete";
      public int width;
      public RectF rect;
      public SwipeActionListener listener;
      public int position;

      public SwipeAction(int width, SwipeActionListener listener) {
         this.width = width;
         this.listener = listener;
      }
   }

   public interface SwipeActionListener {
      /** A tap on the strip of the row at position. */
      void onClick(int position);
   }
}
