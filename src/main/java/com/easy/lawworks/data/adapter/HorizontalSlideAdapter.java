/*
 * Shows chat sessions as rows that slide sideways: each row is a HorizontalScrollView, and a left
 * swipe opens it to reveal a read button and a delete button. getView binds the name, time, last
 * message, unread badge and avatar through a ViewHolder that is stored as the row's tag and on
 * both buttons, and it refreshes the holder's position on every bind. A shared touch listener
 * records the open row in mScrollView, closes it on the next touch-down, and reports a tap through
 * onSessionItemClickListener. A shared button listener either clears a session's unread count or,
 * after an animation, notifies the listener and removes the row.
 */
package com.easy.lawworks.data.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.SessionHistory;
import com.easy.lawworks.utils.LogUtils;
import com.easy.lawworks.utils.RongIMUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HorizontalSlideAdapter extends BaseAdapter {


    private Context mContext;
    private List<SessionHistory> list;

    private ButtonOnclickImpl buttonOnclickImpl;
    private ScrollViewScrollImpl mScrollImpl;
    /**
     * Becomes true once a touch-down has been used only to close an open row.
     */
    public boolean mLockOnTouch=false;
    /**
     * The row currently swiped open, or null when no row is open; the next touch-down on any row
     * closes it.
     */
    public HorizontalScrollView mScrollView ;
    /**
     * Screen width in pixels, read once in the constructor and used by setTextViewLayoutParmas to
     * size the message text.
     */
    private int mScreenWidth;
    private LinearLayout.LayoutParams mParams;
    /**
     * The context must be an Activity, because getScreenWidth casts it to read the display. A null
     * list becomes a new empty list, and one click listener and one touch listener are shared by
     * every row.
     */
    public HorizontalSlideAdapter(Context context, List<SessionHistory> objects) {
        mContext = context;
        if (objects != null) {
            list = objects;
        } else {
            list = new ArrayList<SessionHistory>();
        }
        LogUtils.show("getScreenWidth()"+getScreenWidth());
        mScreenWidth= getScreenWidth();
        buttonOnclickImpl = new ButtonOnclickImpl();
        mScrollImpl = new ScrollViewScrollImpl();
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public  List<SessionHistory> getDataSource() {
        return list;
    }

    /**
     * Returns the display width in pixels, for example 1080 on a screen 1080 pixels wide.
     */
    private int getScreenWidth() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.widthPixels ;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row gets the listeners and the holder; the inflated root is
        // itself the HorizontalScrollView and is cast directly.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_horizontal_slide_listview, null);
            convertView.setClickable(true);
            viewHolder.scrollView = (HorizontalScrollView) convertView;
            viewHolder.scrollView.setOnTouchListener(mScrollImpl);
            viewHolder.nickNameTextView = (TextView) convertView.findViewById(R.id.item_nickName_textView);
            viewHolder.newMessageCountTextView = (TextView) convertView.findViewById(R.id.item_newMessageCount_textView);
            viewHolder.leastMessageTextView = (TextView) convertView.findViewById(R.id.item_message_textView);
            viewHolder.itemSessionImageView = (ImageView) convertView.findViewById(R.id.item_session_imageView);
            // On three exact widths the message text gets a fixed width equal to the screen width
            // plus a negative offset, for example 1080 - 229 = 851 pixels; on any other width it
            // keeps the layout's own size.
            if (getScreenWidth()==720){
                setTextViewLayoutParmas(viewHolder.leastMessageTextView,-159);
            }else if(getScreenWidth()==1080){
                setTextViewLayoutParmas(viewHolder.leastMessageTextView,-229);
            }else if(getScreenWidth()==540){
                setTextViewLayoutParmas(viewHolder.leastMessageTextView,-119);
            }
            viewHolder.leastMessageTimeTextView = (TextView) convertView.findViewById(R.id.item_messageTime_textView);
            viewHolder.readedButton = (Button) convertView.findViewById(R.id.item_readed_button);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.item_delete);
            viewHolder.readedButton.setOnClickListener(buttonOnclickImpl);
            viewHolder.deleteButton.setOnClickListener(buttonOnclickImpl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position and the button tags are refreshed on every bind, because a recycled row now
        // shows a different item and the click handler reads the position from the holder.
        viewHolder.position = position;
        viewHolder.readedButton.setTag(viewHolder);
        viewHolder.deleteButton.setTag(viewHolder);

        viewHolder.nickNameTextView.setText(list.get(position).getContactNickName());
        viewHolder.leastMessageTimeTextView.setText(list.get(position).getLeastMessageTime());
        viewHolder.leastMessageTextView.setText(list.get(position).getLeastMessage());
        // When the count is zero the badge is made INVISIBLE rather than GONE, so it still takes
        // up its space and the row layout does not shift.
        if (list.get(position).getNewMsgCount()>0) {
            viewHolder.newMessageCountTextView.setVisibility(View.VISIBLE);
            viewHolder.newMessageCountTextView.setText(String.valueOf(list.get(position).getNewMsgCount()));
        }else {
            viewHolder.newMessageCountTextView.setVisibility(View.INVISIBLE);
        }
        String imageUri = list.get(position).getSessionIconURL();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_avatar)          //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_avatar)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_avatar)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                         //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(5))   //设置成圆角图片
                .build();

        ImageLoader.getInstance().displayImage(imageUri, viewHolder.itemSessionImageView,options);

        // Resets the scroll so that a recycled row that was swiped open appears closed.
        viewHolder.scrollView.scrollTo(0,0);
        return convertView;
    }

    /**
     * The offset passed in is negative, so the text ends up narrower than the screen, with
     * wrap-content height.
     */
    private void setTextViewLayoutParmas(TextView view,int paddingWidth){
        mParams=new LinearLayout.LayoutParams(mScreenWidth+paddingWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mParams);
    }
    /**
     * Kept as the row's tag and as each button's tag, so both listeners can reach the row's scroll
     * view and current position from the view they receive.
     */
    static class ViewHolder {
        private HorizontalScrollView scrollView;
        private TextView nickNameTextView;
        private TextView newMessageCountTextView;
        private TextView leastMessageTextView;
        private TextView leastMessageTimeTextView;
        private ImageView itemSessionImageView;
        private Button readedButton;
        private Button deleteButton;
        private int position;
    }

    /**
     * Handles the read and delete buttons of every row, finding the row through the holder stored
     * in the button's tag.
     */
    private class ButtonOnclickImpl implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            switch (v.getId()) {
                case R.id.item_readed_button:
                    // An exception from any step is only printed; if the RongIMUtils call throws,
                    // the local count is left unchanged.
                    try {
                        if (holder == null) {
                            LogUtils.show("holder is null");

                            break;
                        }
                        // The count is cleared both through RongIMUtils, using the session id, and
                        // in the local item; the list is then redrawn and the row scrolls back to
                        // its start.
                        LogUtils.show("position" + holder.position);
                        RongIMUtils.clearNewMsgCountByUserId(mContext,list.get(holder.position).getSessionId());
                        list.get(holder.position).setNewMsgCount(0);
                        notifyDataSetChanged();
                        scrollView(holder.scrollView, View.FOCUS_LEFT, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.item_delete:
                    // Removal waits for the delete animation to end. The position is read from the
                    // holder at that moment, and the listener is given it while the row is still in
                    // the list, so it can read the session there.
                    final Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.anim_item_delete);
                    holder.scrollView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                if (onSessionItemClickListener != null) onSessionItemClickListener.onDeleteItemView(holder.position);
                                // remove(int) removes by index, so the item at holder.position
                                // when the animation ends is the one that is dropped.
                                list.remove(holder.position);
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    break;

                default:

                    break;
            }
        }

    }

    /**
     * Posts pageScroll to the view's message queue, so the scroll runs after the current touch
     * event has been handled.
     */
    public void scrollView(final HorizontalScrollView view,final int direction) {
        view.post(new Runnable() {
            public void run() {
                view.pageScroll(direction);
            }
        });
    }
    public void scrollView(final HorizontalScrollView view,final int direction,int addedWidth) {
        view.post(new Runnable() {
            public void run() {
                view.pageScroll(direction);
            }

        });
    }
    /**
     * Tells taps from swipes on each row by comparing the x position at touch-down with the x
     * position at touch-up.
     */
    private class ScrollViewScrollImpl implements View.OnTouchListener {
        private float startX = 0;

        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // If a row is open, this press only closes it, and returning true consumes the
                    // press so it neither starts a swipe nor counts as a tap.
                    if (mScrollView != null) {
                        scrollView(mScrollView, View.FOCUS_LEFT,0);
                        mScrollView = null;
                        mLockOnTouch = true;
                        return true;
                    }

                    startX = event.getX();


                    break;
                case MotionEvent.ACTION_UP:
                    HorizontalScrollView view = (HorizontalScrollView) v;
                    // A drag to the left of more than 50 pixels opens the row. For example,
                    // touch-down at 400 and touch-up at 340 gives 400 > 390, so the row pages
                    // right to show the buttons and is remembered in mScrollView.
                    if (startX > event.getX() + 50) {// 滚到右边
                        startX = 0;
                        scrollView(view, View.FOCUS_RIGHT,-300);
                        mScrollView = view;
                    } else if (startX == event.getX()) {// 点的位置相同，判断为点击事件
                        ViewHolder holder = (ViewHolder) v.getTag();
                        LogUtils.show("position: " + holder.position);
                        if (onSessionItemClickListener != null) onSessionItemClickListener.onClickItemView(holder.position);
                    }else{
                        scrollView(view, View.FOCUS_LEFT,0);
                    }
                    break;


            }


            // Returning false lets the HorizontalScrollView still handle the event and scroll
            // itself.
            return false;
        }
    }
    /**
     * 点击与删除ITEM回调
     */
    public interface OnSessionItemClickListener {

        /**
         * Receives the list position of a row that was tapped without horizontal movement.
         */
        void onClickItemView(int position);
        /**
         * Called with the position before the row is removed from the list, so the item can still
         * be read at that position.
         */
        void onDeleteItemView(int position);
    }
    /**
     * Public and optional; when it is null, taps and deletions go ahead without any callback.
     */
    public OnSessionItemClickListener onSessionItemClickListener;
}
