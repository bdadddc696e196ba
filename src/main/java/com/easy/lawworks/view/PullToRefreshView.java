/*
 * Vertical layout whose whole pull is driven by one number, the header's top margin. At
 * -headerHeight it rests, at 0 the header is fully shown, and at -(headerHeight + footerHeight)
 * everything has moved up to show the footer. startPull decides whether a drag is a pull, and the
 * prepare methods move the margin and swap the hint. On release, the view starts a refresh or
 * snaps back. Header and footer keep separate states; while either is refreshing no pull starts,
 * and the caller ends it with the matching complete method.
 */
package com.easy.lawworks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.lawworks.R;

/**
 * 下拉刷新/上拉加载. Holds one content view (a list or a scroll view) between a header above the
 * top edge and a footer below the bottom edge. Pulling the content down from its top shows the
 * header; released once the header is fully shown, it calls the header listener and stays until
 * onHeaderRefreshComplete. Pulling up from the bottom does the same with the footer.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Which edge the current gesture pulls; set by startPull and reset on down and release.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/**
	 * Per-edge state: pulled too little, pulled far enough to refresh on release, or refreshing
	 * until the complete call.
	 */
	private static final int STATE_PULL = 0;
	private static final int STATE_RELEASE = 1;
	private static final int STATE_REFRESHING = 2;

	/** Only this part of the finger's way moves the views, so a pull feels heavy */
	private static final float PULL_RATIO = 0.5f;

	private View mHeaderView;
	private ImageView mHeaderImageView;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderTextView;
	/**
	 * Taken from the layout params, so the header layout needs a fixed height for the margin
	 * arithmetic to work.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_PULL;

	private View mFooterView;
	private ImageView mFooterImageView;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterTextView;
	private int mFooterViewHeight;
	private int mFooterState = STATE_PULL;
	private boolean mFooterEnabled = true;

	private View mContentView;
	private int mPullState = PULL_NONE;
	private float mLastMotionY;
	private int mTouchSlop;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Minimum move before a drag counts as a pull, so taps and small jitters still reach the
		// content.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		// The header layout has a fixed height; it starts just above the top edge.
		mHeaderViewHeight = mHeaderView.getLayoutParams().height;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child declared in XML follows the header.
		if (getChildCount() > 1) {
			// Without such a child mContentView stays null, and startPull then treats both edges
			// as reached.
			mContentView = getChildAt(1);
		}
		// Added here, after the XML child is already in place, so the footer ends up last in the
		// vertical order.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterViewHeight = mFooterView.getLayoutParams().height;
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y is used so the measured drag is not distorted by this view's own
			// movement as the margin changes.
			mLastMotionY = e.getRawY();
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the content, so later moves arrive
			// in onTouchEvent.
			return startPull(e.getRawY() - mLastMotionY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float y = e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			float deltaY = y - mLastMotionY;
			// When the move was intercepted, mPullState is already set and startPull is skipped;
			// when the content ignored the touch, startPull decides here.
			if (mPullState == PULL_NONE && !startPull(deltaY)) {
				break;
			}
			// Advanced only once pulling, so before the slop is crossed deltaY counts from the
			// down point, and afterwards per event.
			mLastMotionY = y;
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else {
				footerPrepareToRefresh(deltaY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The pull state picks which edge to test; a cancel is handled like a release.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN) {
				if (topMargin >= 0) {
					// Example: header 60 px at margin -60; a 120 px drag moves it 60 to 0, which
					// starts the refresh here.
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				// Example: header 60, footer 50; the footer is fully shown at margin -110, which
				// takes a 100 px drag upward.
				if (-topMargin >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = PULL_NONE;
			break;
		}
		// Without a pull, LinearLayout's own handling applies.
		return super.onTouchEvent(e);
	}

	/**
	 * Decides whether a move of deltaY starts a pull: down while the content shows its top, or up
	 * while it shows its bottom. Nothing starts while a refresh is running.
	 */
	private boolean startPull(float deltaY) {
		// Both edges are blocked while either refreshes, so the margin is not moved away from the
		// refresh position.
		if (mHeaderState == STATE_REFRESHING || mFooterState == STATE_REFRESHING) {
			return false;
		}
		// canScrollVertically(-1) is false once the content shows its top; a null content counts
		// as being at both edges.
		if (deltaY > mTouchSlop && (mContentView == null || !mContentView.canScrollVertically(-1))) {
			mPullState = PULL_DOWN;
		} else if (deltaY < -mTouchSlop && mFooterEnabled
				&& (mContentView == null || !mContentView.canScrollVertically(1))) {
			mPullState = PULL_UP;
		}
		return mPullState != PULL_NONE;
	}

	private void headerPrepareToRefresh(float deltaY) {
		// Clamped at -headerHeight so dragging back up stops at rest instead of entering the
		// footer's range; there is no upper clamp, so it can pass 0.
		int topMargin = Math.max(-mHeaderViewHeight, getHeaderTopMargin() + (int) (deltaY * PULL_RATIO));
		setHeaderTopMargin(topMargin);
		// The state checks limit text and arrow updates to the moment the 0 line is crossed, not
		// every move.
		if (topMargin >= 0 && mHeaderState != STATE_RELEASE) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderImageView.setRotation(180);
			mHeaderState = STATE_RELEASE;
		} else if (topMargin < 0 && mHeaderState != STATE_PULL) {
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImageView.setRotation(0);
			mHeaderState = STATE_PULL;
		}
	}

	private void footerPrepareToRefresh(float deltaY) {
		// Mirror of the header: capped at -headerHeight, so dragging back down stops at rest.
		int topMargin = Math.min(-mHeaderViewHeight, getHeaderTopMargin() + (int) (deltaY * PULL_RATIO));
		setHeaderTopMargin(topMargin);
		if (-topMargin >= mHeaderViewHeight + mFooterViewHeight && mFooterState != STATE_RELEASE) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
			mFooterImageView.setRotation(180);
			mFooterState = STATE_RELEASE;
		} else if (-topMargin < mHeaderViewHeight + mFooterViewHeight && mFooterState != STATE_PULL) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			mFooterImageView.setRotation(0);
			mFooterState = STATE_PULL;
		}
	}

	private void headerRefreshing() {
		mHeaderState = STATE_REFRESHING;
		// Snaps to exactly fully shown, however far past 0 the drag went.
		setHeaderTopMargin(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			// Called on the UI thread inside the touch event; pulls stay blocked until
			// onHeaderRefreshComplete is called.
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = STATE_REFRESHING;
		// Header fully up plus the footer's height keeps the footer in view while it loads.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/** 头部刷新完成: hides the header again */
	public void onHeaderRefreshComplete() {
		// Resets the shared margin even if the footer were showing, since one margin drives both
		// edges.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setRotation(0);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderState = STATE_PULL;
	}

	/** 底部加载完成: hides the footer again */
	public void onFooterRefreshComplete() {
		// Clearing the footer state below also lets startPull accept pulls again.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setRotation(0);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterState = STATE_PULL;
	}

	/** Hides the footer; pulling up then does nothing */
	public void hideFooterView() {
		// GONE also removes the footer from layout, so it takes no space.
		mFooterView.setVisibility(View.GONE);
		mFooterEnabled = false;
	}

	private int getHeaderTopMargin() {
		// This margin is the single record of pull position; the header must keep its LinearLayout
		// params.
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// Setting the params again triggers a relayout, so the move shows on screen.
		mHeaderView.setLayoutParams(params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
