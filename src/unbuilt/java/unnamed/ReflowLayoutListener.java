/*
 * Reacts to layout changes of a view, with kind choosing the target and the reaction. Kind 0 posts
 * a deferred action to a carousel layout manager when the size changes. Kind 1 moves a showing
 * popup to its host's corner when the size changes. Any other kind works out whether a header no
 * longer fits, and posts layout updates when its compact flag flips or its width changes while
 * expanded. Posting defers the work out of the running layout callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class ReflowLayoutListener implements View.OnLayoutChangeListener {
   public ReflowLayoutListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      Object target = this.target;
      switch (this.kind) {
         case 0: {
            CarouselLayoutManager manager = (CarouselLayoutManager)target;
            // Only a change in width or height counts, so a pure move of the view does nothing.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
               view.post(new DeferredAction(manager, 14));
            }

            return;
         }
         case 1: {
            PopupHostView host = (PopupHostView)target;
            int offset = host.popupOffset;
            PopupWindow popup = host.popupWindow;
            if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing()) {
               host.refreshPopup();
               // x is host width minus popup width minus offset; for example, 400 − 150 − 16 =
               // 234. A y of minus the popup height minus offset lifts the popup above the anchor,
               // and -1 keeps the popup's current width and height.
               popup.update(view, host.getWidth() - popup.getWidth() - offset, -popup.getHeight() - offset, -1, -1);
            }

            return;
         }
         default: {
            HeaderLayoutHelper helper = (HeaderLayoutHelper)target;
            View root = helper.root;
            // Space inside the root's padding is what the header has to fit into.
            int availableWidth = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();
            int availableHeight = root.getHeight() - root.getPaddingBottom() - root.getPaddingTop();
            View title = helper.titleView;
            int titleWidth = HeaderLayoutHelper.measureWidth(title);
            int titleHorizontalPadding;
            if (title != null) {
               int paddingLeft = title.getPaddingLeft();
               titleHorizontalPadding = title.getPaddingRight() + paddingLeft;
            } else {
               titleHorizontalPadding = 0;
            }

            // Title padding is removed so only content width is compared; a missing title counts
            // as zero padding.
            int titleContentWidth = titleWidth - titleHorizontalPadding;
            int titleHeight;
            if (title == null) {
               titleHeight = 0;
            } else {
               titleHeight = title.getHeight();
               ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
               if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                  ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
                  // Margins count toward the title height only when the layout params carry them.
                  titleHeight += params.topMargin + params.bottomMargin;
               }
            }

            int titleVerticalPadding;
            if (title != null) {
               int paddingTop = title.getPaddingTop();
               titleVerticalPadding = title.getPaddingBottom() + paddingTop;
            } else {
               titleVerticalPadding = 0;
            }

            int titleContentHeight = titleHeight - titleVerticalPadding;
            int startWidth = HeaderLayoutHelper.measureWidth(helper.startView);
            // Required width is the larger of the title content width and the start and end widths
            // side by side; for example, max(180, 60 + 90) = 180.
            int requiredWidth = Math.max(titleContentWidth, HeaderLayoutHelper.measureWidth(helper.endView) + startWidth);
            View subtitle = helper.subtitleView;
            int subtitleHeight;
            if (subtitle == null) {
               subtitleHeight = 0;
            } else {
               subtitleHeight = subtitle.getHeight();
               ViewGroup.LayoutParams layoutParams = subtitle.getLayoutParams();
               if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                  ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
                  subtitleHeight += params.topMargin + params.bottomMargin;
               }
            }

            // compact when the content no longer fits the available space
            boolean compact;
            // Equality counts as not fitting. For example, a height of 110 with a subtitle of 40
            // and a title content of 30 needs more than 40 × 2 + 30 = 110, so the header is
            // compact.
            if (availableWidth > requiredWidth && availableHeight > subtitleHeight * 2 + titleContentHeight) {
               compact = false;
            } else {
               compact = true;
            }

            // Posting only when the flag flips keeps repeated layouts with the same outcome from
            // queueing updates.
            if (helper.compact != compact) {
               helper.compact = compact;
               view.post(new LayoutUpdateTask(helper, 1));
            }

            boolean widthChanged = right - left != oldRight - oldLeft;
            // Width changes while expanded post a separate update, even when the compact flag did
            // not change.
            if (!helper.compact && widthChanged) {
               view.post(new LayoutUpdateTask(helper, 2));
            }

            return;
         }
      }
   }

   public final int kind;
   public final Object target;
}
