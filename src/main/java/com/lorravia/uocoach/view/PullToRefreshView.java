/*
 * Vertical layout that wraps one AdapterView between an inflated header and footer. Negative
 * padding keeps both off screen, and scrolling the whole layout reveals them.
 * onInterceptTouchEvent takes over a gesture once canPull sees a move past the touch slop while
 * the list is at its top (pulling down) or bottom (pulling up). onTouchEvent then scrolls by half
 * the finger distance and updates the hint. On release, the view either parks on the header or
 * footer and calls the listener, or snaps back. The host ends the refreshing state with
 * onRefreshComplete or onHeaderRefreshComplete.
 */
package com.lorravia.uocoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorravia.uocoach.R;

/**
 * 下拉刷新、上拉加载的容器，布局里只放一个列表：头部在列表上方，底部在列表下方。
 * 列表在顶端时下拉露出头部，在底端时上拉露出底部，拉过头部（底部）的高度松手即回调对应的监听，
 * 加载完由onRefreshComplete()收回
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_TO_REFRESH = 0; // 拉动中，未过临界
	private static final int RELEASE_TO_REFRESH = 1; // 已过临界，松手即刷新
	private static final int REFRESHING = 2;
	private static final int PULL_DOWN = 1, PULL_UP = 2;

	private View headerView, footerView;
	private ImageView headerArrow;
	private ProgressBar headerProgress, footerProgress;
	private TextView headerHint, footerHint;
	/**
	 * Re-measured in every onMeasure. Each value is used both as a negative padding and as the
	 * pull threshold.
	 */
	private int headerHeight, footerHeight;
	private AdapterView<?> adapterView;
	private int headerState, footerState;
	private int pullDirection; // 0：没有在拉
	/**
	 * Raw screen Y of the latest ACTION_DOWN, which every pull distance is measured from.
	 */
	private int downY;
	/**
	 * Minimum movement before a gesture counts as a pull, so taps and small jitters still reach
	 * the list.
	 */
	private final int touchSlop;

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		// The header and footer are inflated here but added as children only in onFinishInflate,
		// once the list from the layout is present.
		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 列表占满整个可见区域，头部、底部放在它的上下
		adapterView = (AdapterView<?>) getChildAt(0);
		adapterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(headerView, 0);
		addView(footerView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 上下内边距取负的头部、底部高度，两者平时在可见区域之外
		measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		measureChild(footerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		footerHeight = footerView.getMeasuredHeight();
		// Example: a 60px header and a 50px footer give padding of -60 at the top and -50 at the
		// bottom, so at scroll 0 only the list shows. The padding is set before super.onMeasure so
		// the layout measures with it.
		setPadding(0, -headerHeight, 0, -footerHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Returning true on a qualifying move takes the rest of the gesture from the list, and
		// later events go to onTouchEvent.
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			return canPull(y - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// When no child took the DOWN, moves arrive here without interception, so the pull is
			// detected here as well. Once pullDirection is set, the check is skipped for the rest
			// of the gesture.
			if (pullDirection == 0 && !canPull(y - downY)) {
				break;
			}
			// 阻力：只跟手指走一半
			int distance = (y - downY) / 2;
			if (pullDirection == PULL_DOWN) {
				// Example: a finger 150px below downY gives a distance of 75, which is past a 60px
				// header. Moving back above downY clamps to 0 instead of switching to the footer.
				pullHeader(Math.max(distance, 0));
			} else {
				pullFooter(Math.max(-distance, 0));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	/** 列表在顶端往下拉，或在底端往上拉 */
	private boolean canPull(int deltaY) {
		// No new pull starts while either end is refreshing, and moves smaller than the slop are
		// ignored.
		if (headerState == REFRESHING || footerState == REFRESHING || Math.abs(deltaY) < touchSlop) {
			return false;
		}
		// A true result also records the direction, which onTouchEvent and release depend on.
		if (deltaY > 0 && isAtTop()) {
			pullDirection = PULL_DOWN;
			return true;
		}
		if (deltaY < 0 && isAtBottom()) {
			pullDirection = PULL_UP;
			return true;
		}
		return false;
	}

	private boolean isAtTop() {
		// An empty list counts as being both at the top and at the bottom, so either pull is
		// allowed.
		if (adapterView.getChildCount() == 0) {
			return true;
		}
		// At the top means the first visible item is position 0 and its top edge has not moved
		// above the list's top padding.
		return adapterView.getFirstVisiblePosition() == 0
				&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop();
	}

	private boolean isAtBottom() {
		if (adapterView.getChildCount() == 0) {
			return true;
		}
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		// At the bottom means the last visible item is the final position and its bottom lies
		// within the list's bottom padding.
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	private void pullHeader(int distance) {
		scrollTo(0, -distance);
		// Reaching the full header height arms the refresh, and the arrow flips to show that
		// releasing will trigger it.
		if (distance >= headerHeight) {
			headerState = RELEASE_TO_REFRESH;
			headerHint.setText("松开刷新");
			headerArrow.setRotation(180);
		} else {
			headerState = PULL_TO_REFRESH;
			headerHint.setText("下拉刷新");
			headerArrow.setRotation(0);
		}
	}

	private void pullFooter(int distance) {
		scrollTo(0, distance);
		if (distance >= footerHeight) {
			footerState = RELEASE_TO_REFRESH;
			footerHint.setText("松开加载更多");
		} else {
			footerState = PULL_TO_REFRESH;
			footerHint.setText("上拉加载更多");
		}
	}

	/** 松手：过了临界就停在头部（底部）并回调，否则收回 */
	private void release() {
		// An ACTION_UP with no active pull, such as a tap, changes nothing.
		if (pullDirection == 0) {
			return;
		}
		int direction = pullDirection;
		pullDirection = 0;
		if (direction == PULL_DOWN && headerState == RELEASE_TO_REFRESH) {
			headerState = REFRESHING;
			// Snaps from however far it was pulled to exactly one header height, so the header
			// stays fully visible while loading.
			scrollTo(0, -headerHeight);
			headerArrow.setVisibility(View.GONE);
			headerProgress.setVisibility(View.VISIBLE);
			headerHint.setText("正在加载...");
			if (headerListener != null) {
				headerListener.onHeaderRefresh(this);
			}
		} else if (direction == PULL_UP && footerState == RELEASE_TO_REFRESH) {
			footerState = REFRESHING;
			scrollTo(0, footerHeight);
			footerProgress.setVisibility(View.VISIBLE);
			footerHint.setText("正在加载...");
			if (footerListener != null) {
				footerListener.onFooterRefresh(this);
			}
		} else {
			reset();
		}
	}

	private void reset() {
		headerState = PULL_TO_REFRESH;
		footerState = PULL_TO_REFRESH;
		scrollTo(0, 0);
		headerArrow.setRotation(0);
		headerArrow.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
		headerHint.setText("下拉刷新");
		footerProgress.setVisibility(View.GONE);
		footerHint.setText("上拉加载更多");
	}

	/** 头部刷新完成，收回头部 */
	public void onHeaderRefreshComplete() {
		// Acts only while the header is refreshing, so a footer load in progress is left alone.
		if (headerState == REFRESHING) {
			reset();
		}
	}

	/** 加载完成，收回头部或底部 */
	public void onRefreshComplete() {
		// Resets whichever end is loading. When neither is loading, nothing happens.
		if (headerState == REFRESHING || footerState == REFRESHING) {
			reset();
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
