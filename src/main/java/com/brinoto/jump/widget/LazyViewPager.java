/*
 * Keeps the live pages in items, each pairing an adapter object with its position, and drives the
 * adapter in startUpdate/finishUpdate batches of instantiateItem and destroyItem. Touch moves
 * scrollX between page offsets: onInterceptTouchEvent decides when a horizontal drag begins,
 * dragTo follows the finger and builds the neighbour through ensurePage, and on release targetPage
 * picks the page that settleTo animates to. Every path that ends movement runs completeSettle,
 * which calls showOnly so that only curItem survives. This holds for the animator's end and for
 * endSettle on a jump, an adapter change, a resize or a detach. curItem, scrollState and
 * settleAnimator are shared by all of these paths, so each jump ends a running settle first.
 */
package com.brinoto.jump.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A horizontal pager driven by a PagerAdapter that builds only the page on screen. ViewPager
 * always keeps at least one page on each side alive; here a neighbour is built only when a drag
 * starts to pull it into view, and every page but the current one is destroyed once the pager
 * comes to rest. So a detail page that records "viewed" when it is created is recorded only when
 * the user actually sees it.
 *
 * setCurrentItem jumps without animation. Page changes are reported through OnPageChangeListener
 * as ViewPager does: onPageSelected when the page changes (for a swipe, at release),
 * onPageScrolled while the pages move, and the state as IDLE (0), DRAGGING (1) or SETTLING (2).
 * Pages are created after the first layout pass; before it, setAdapter and setCurrentItem only
 * record the choice. The pager needs a view id (fragment pages are added to it by id).
 */
public class LazyViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Length of the animation from release to the target page; setCurrentItem skips it.
     */
    private static final int SETTLE_DURATION_MS = 250;
    private static final String STATE_SUPER = "super";
    private static final String STATE_POSITION = "position";
    private static final String STATE_ADAPTER = "adapter";

    /**
     * One live page: the object instantiateItem returned and the adapter position it stands for.
     */
    private static class ItemInfo {
        Object object;
        int position;
    }

    /**
     * Live pages. Usually there is only the current one; during a drag that swings back and forth
     * there can be up to three. Order has no meaning, since lookups scan by position or by view.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private PagerAdapter adapter;
    private int curItem = 0;
    /**
     * True until the pager has a measured width after being attached. While true, populate only
     * requests layout, and onMeasure builds the first page.
     */
    private boolean firstLayout = true;
    private OnPageChangeListener listener;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * Restored state kept when onRestoreInstanceState runs before an adapter is set; setAdapter
     * applies it once. A restoredPosition of -1 means nothing is pending.
     */
    private Parcelable restoredAdapterState;
    private int restoredPosition = -1;

    /**
     * Horizontal travel, in pixels, that a move must exceed before it counts as a drag.
     */
    private final int touchSlop;
    /**
     * Four times the system minimum fling speed, so only a fast release counts as a fling; a
     * system minimum of 50 px/s gives 200 px/s.
     */
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * dragging means the pager owns the gesture. unableToDrag means the gesture passed the slop in
     * a way that does not page, so the pager leaves it to the children until the next down.
     */
    private boolean dragging;
    private boolean unableToDrag;
    /**
     * The running settle animation, or null. The end callback compares against this field so that
     * a replaced animator's end event is ignored.
     */
    private ValueAnimator settleAnimator;

    /**
     * Both notifications re-map the live pages against the adapter and repopulate.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * Ends any settle and destroys every page of the old adapter in one batch. It then resets to
     * page 0 and applies any pending restored state before building the first page.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        endSettle();
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
        }
        adapter = newAdapter;
        // A restore that arrived before the adapter existed overrides this reset just below.
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (restoredPosition >= 0) {
                adapter.restoreState(restoredAdapterState, getContext().getClassLoader());
                curItem = restoredPosition;
                restoredPosition = -1;
                restoredAdapterState = null;
            }
            populate();
        }
    }

    public int getCurrentItem() {
        return curItem;
    }

    /**
     * Shows page item at once, destroying the page shown before. Ignored without an adapter or
     * pages; item is clamped to the pages there are.
     */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        endSettle();
        // With 5 pages, 7 becomes 4 and -2 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // Compared after clamping, so asking for a page beyond the last one while already on it
        // reports nothing.
        boolean changed = item != curItem;
        curItem = item;
        populate();
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    /**
     * The listener set last replaces any earlier one; null stops all callbacks.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    // ---- pages -------------------------------------------------------------------------------

    /**
     * Makes the current page the only one, once the pager has been laid out.
     */
    private void populate() {
        // Before the first layout there is no width to scroll to; onMeasure builds the page then.
        if (adapter == null || firstLayout) {
            requestLayout();
            return;
        }
        showOnly(curItem);
        // Page 3 of a 1080-px-wide pager scrolls to 3240.
        scrollTo(curItem * getWidth(), 0);
        requestLayout();
    }

    /**
     * Destroys every page but position, then builds position if it is missing and in range, and
     * marks it primary. With an empty adapter this leaves no pages at all.
     */
    private void showOnly(int position) {
        // Old pages are removed in a batch of their own before the new page is added.
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position != position) {
                adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        adapter.finishUpdate(this);

        adapter.startUpdate(this);
        ItemInfo current = infoFor(position);
        if (current == null && position >= 0 && position < adapter.getCount()) {
            current = addPage(position);
        }
        if (current != null) {
            // Tells the adapter which object is the visible page.
            adapter.setPrimaryItem(this, position, current.object);
        }
        adapter.finishUpdate(this);
    }

    /**
     * Builds the page at position if it is a page and does not exist yet.
     */
    private void ensurePage(int position) {
        // The bounds check keeps a drag at the first or last page from asking the adapter for a
        // position it does not have.
        if (position < 0 || position >= adapter.getCount() || infoFor(position) != null) {
            return;
        }
        adapter.startUpdate(this);
        addPage(position);
        adapter.finishUpdate(this);
        layoutPagesNow();
    }

    private ItemInfo addPage(int position) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        // By the PagerAdapter contract the adapter adds the page's view to this pager; only the
        // returned object is kept here.
        ii.object = adapter.instantiateItem(this, position);
        items.add(ii);
        return ii;
    }

    private ItemInfo infoFor(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Maps a child view back to its page through the adapter, since items store adapter objects,
     * not views.
     */
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Asks the adapter where each live page went. Unchanged pages stay; pages reported gone, or at
     * or past the new count, are destroyed; moved pages take their new position. If the current
     * page moved from 2 to 0, curItem becomes 0. If the current page was removed, curItem is
     * clamped and showOnly builds whichever page is now there.
     */
    private void dataSetChanged() {
        endSettle();
        int count = adapter.getCount();
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE || newPos >= count) {
                adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            } else {
                if (ii.position == curItem) {
                    curItem = newPos;
                }
                ii.position = newPos;
            }
        }
        adapter.finishUpdate(this);
        // With an empty adapter count - 1 is -1, so curItem ends at 0 and showOnly builds nothing.
        curItem = Math.max(0, Math.min(curItem, count - 1));
        populate();
    }

    // ---- measure and layout ------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // This is the first measure with a real width after attach. The first page is built here,
        // inside the measure pass, so its view is measured by the loop below.
        if (firstLayout && adapter != null && getMeasuredWidth() > 0) {
            firstLayout = false;
            showOnly(curItem);
        }
        // Every page is exactly the pager's size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages(r - l, b - t);
        // During a drag or a settle the scroll belongs to the finger or the animator; a layout
        // pass must not snap it back.
        if (!dragging && scrollState != SCROLL_STATE_SETTLING) {
            scrollTo(curItem * (r - l), 0);
        }
    }

    /**
     * Page n sits at n widths from the left; the pager scrolls to the current one. A child that
     * is no page (e.g. a view the adapter is done with) gets no room.
     */
    private void layoutPages(int width, int height) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            if (ii == null) {
                // A zero-size layout keeps leftover views from drawing without removing them.
                child.layout(0, 0, 0, 0);
            } else {
                int left = ii.position * width;
                child.layout(left, 0, left + width, height);
            }
        }
    }

    /**
     * Lays out a page built during a drag right away instead of on the next frame.
     */
    private void layoutPagesNow() {
        int width = getWidth();
        int height = getHeight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        layoutPages(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scroll offsets are multiples of the width, so a width change must realign to the current
        // page. A running settle is ended first because its end value was computed for the old
        // width.
        if (w != oldw) {
            endSettle();
            scrollTo(curItem * w, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattached pager waits again for a measured width; onMeasure then calls showOnly
        // afresh.
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from scrolling a detached view; the settle still completes at its
        // target page.
        endSettle();
        super.onDetachedFromWindow();
    }

    // ---- touch -------------------------------------------------------------------------------

    private boolean canPage() {
        // There is no paging with a single page or before layout, so touches then pass to the
        // children untouched.
        return adapter != null && adapter.getCount() > 1 && getWidth() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPage()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                unableToDrag = false;
                dragging = false;
                // A touch during a settle jumps the pages to the settle's target, so the finger
                // starts from a page boundary.
                if (scrollState == SCROLL_STATE_SETTLING) {
                    endSettle();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !unableToDrag) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // A drag starts only when horizontal travel passes the slop, is more than
                    // twice the vertical travel, and no child under the finger can scroll that
                    // way. With slop 16, dx=30 and dy=10 start a drag. dx=30 and dy=20 do not, and
                    // instead mark the gesture as not for the pager.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) * 0.5f > Math.abs(dy)
                            && !canScroll(this, false, (int) dx, (int) ev.getX(), (int) ev.getY())) {
                        startDrag(ev.getX());
                    } else if (Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop) {
                        unableToDrag = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture is over, so the drag flags and the velocity tracker are reset for
                // the next one.
                endDrag();
                return false;
        }
        trackVelocity(ev);
        // Once this returns true, the rest of the gesture comes to onTouchEvent and the child
        // under the finger receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPage()) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                if (scrollState == SCROLL_STATE_SETTLING) {
                    endSettle();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the down event and the moves arrive here directly;
                // here only horizontal travel is checked.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev.getX());
                }
                if (dragging) {
                    dragTo(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    settleTo(targetPage(velocityTracker.getXVelocity()));
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag returns to the page it started from.
                    settleTo(curItem);
                }
                endDrag();
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps enclosing scrolling views from taking the gesture away mid-drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void endDrag() {
        dragging = false;
        unableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves the pages with the finger, at most one page either way, and builds the neighbour that
     * comes into view.
     */
    private void dragTo(float x) {
        int width = getWidth();
        // A finger moving left (x falling) increases scrollX, which pulls the next page in.
        float scrollX = getScrollX() + (lastX - x);
        lastX = x;
        // On page 2 of 5 with width 1000, scrollX is held within 1000..3000. On page 0 the lower
        // bound is 0, so nothing scrolls past either end.
        float min = Math.max(0, curItem - 1) * width;
        float max = Math.min(adapter.getCount() - 1, curItem + 1) * width;
        scrollX = Math.max(min, Math.min(max, scrollX));
        // Only the side now in view is built. A page built earlier for the other side stays until
        // the settle ends.
        if (scrollX < curItem * width) {
            ensurePage(curItem - 1);
        } else if (scrollX > curItem * width) {
            ensurePage(curItem + 1);
        }
        scrollTo((int) scrollX, 0);
        dispatchScrolled();
    }

    /**
     * Past half a page, or after a fling in the direction of the drag, the neighbour becomes
     * current; otherwise the current page springs back.
     */
    private int targetPage(float velocityX) {
        int width = getWidth();
        // Offset in pages from the current page: scrollX 2600 on page 2 with width 1000 gives 0.6.
        float offset = (getScrollX() - curItem * width) / (float) width;
        int target = curItem;
        // A fast fling decides by direction alone. A leftward fling (negative velocity) with the
        // next page partly in view moves forward, and a fling against the direction of the drag
        // stays on the current page.
        if (Math.abs(velocityX) > minFlingVelocity) {
            if (velocityX < 0 && offset > 0) {
                target = curItem + 1;
            } else if (velocityX > 0 && offset < 0) {
                target = curItem - 1;
            }
        } else if (offset > 0.5f) {
            target = curItem + 1;
        } else if (offset < -0.5f) {
            target = curItem - 1;
        }
        return Math.max(0, Math.min(target, adapter.getCount() - 1));
    }

    private void settleTo(int target) {
        // onPageSelected fires at release, before the animation runs.
        if (target != curItem) {
            curItem = target;
            if (listener != null) {
                listener.onPageSelected(target);
            }
        }
        int destX = curItem * getWidth();
        // When a drag is released exactly on a page boundary there is nothing to animate, and the
        // settle completes at once.
        if (getScrollX() == destX) {
            completeSettle();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), destX);
        animator.setDuration(SETTLE_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
                dispatchScrolled();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also delivers onAnimationEnd. This check skips the end event of an
                // animator that endSettle or a newer settle has replaced, so completeSettle runs
                // once.
                if (settleAnimator == animator) {
                    settleAnimator = null;
                    completeSettle();
                }
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    /**
     * Ends a running settle at once, at its target page.
     */
    private void endSettle() {
        if (settleAnimator != null) {
            // The field is cleared before cancel, so the end callback sees a different animator
            // and does not complete a second time.
            ValueAnimator animator = settleAnimator;
            settleAnimator = null;
            animator.cancel();
            completeSettle();
        }
    }

    private void completeSettle() {
        // Snaps to the exact page offset, then destroys every other page built during the drag.
        scrollTo(curItem * getWidth(), 0);
        if (adapter != null) {
            showOnly(curItem);
            requestLayout();
        }
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        // Listeners hear only real transitions.
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private void dispatchScrolled() {
        int width = getWidth();
        if (listener == null || width <= 0) {
            return;
        }
        int scrollX = getScrollX();
        // With width 1000 and scrollX 2600 this reports position 2, offset 0.6 and 600 pixels: the
        // left page of the pair on screen, and how far the next one is pulled in.
        int position = scrollX / width;
        int offsetPixels = scrollX - position * width;
        listener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
    }

    /**
     * True when a view under (x, y) can itself scroll horizontally by dx, so the drag is left to
     * it. x and y are in v's coordinates.
     */
    private boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            // Children are checked from the last drawn, which is the topmost, down.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Adding the group's scroll maps the point into content coordinates; subtracting
                // the child's left and top makes it local to the child for the recursive call.
                if (child.getVisibility() == VISIBLE
                        && x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // A finger moving right (dx > 0) reveals content to the left, so the view must be able to
        // scroll in direction -dx.
        return checkV && v.canScrollHorizontally(-dx);
    }

    // ---- saved state -------------------------------------------------------------------------

    @Override
    protected Parcelable onSaveInstanceState() {
        // The Bundle keeps the view's own state, the current page and the adapter's state under
        // separate keys.
        Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        state.putInt(STATE_POSITION, curItem);
        if (adapter != null) {
            state.putParcelable(STATE_ADAPTER, adapter.saveState());
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle was not written by onSaveInstanceState here, so it is
        // passed on untouched.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        // Lets the adapter's parcelables be unmarshalled with the app's class loader.
        bundle.setClassLoader(getContext().getClassLoader());
        super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        int position = bundle.getInt(STATE_POSITION);
        Parcelable adapterState = bundle.getParcelable(STATE_ADAPTER);
        // With an adapter already set, the state applies now; otherwise it waits for setAdapter.
        if (adapter != null) {
            adapter.restoreState(adapterState, getContext().getClassLoader());
            curItem = Math.max(0, Math.min(position, adapter.getCount() - 1));
            populate();
        } else {
            restoredPosition = position;
            restoredAdapterState = adapterState;
        }
    }

    /**
     * onPageScrolled comes only from drags and settle animations, never from a setCurrentItem
     * jump.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
