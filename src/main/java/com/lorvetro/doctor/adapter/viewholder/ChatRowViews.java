/*
 * Holds the view references of one chat row and fills them from a ChatInfo. The references come
 * either from find, which looks them up in an inflated row, or from a caller that assigns them one
 * by one. show needs every field set except the sending and failed marks, which may be null. It
 * picks the left or right view set by direction and first resets every part that any message type
 * can show. It then reveals only the parts for the message type and attaches click actions:
 * opening a large image, playing a video, playing a voice message through the host's shared
 * player, or reporting a failed send.
 */
package com.lorvetro.doctor.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.http.VolleyUtil;
import com.lorvetro.doctor.patientcircle.CommonUtil;
import com.lorvetro.doctor.utils.MediaHelper;
import com.lorvetro.doctor.widget.dialog.BigImageDialog;
import com.lorvetro.doctor.xmpp.ChatInfo;
import com.nostra13.universalimageloader.core.ImageLoader;


/**
 * The views of one chat row (R.layout.item_chat) and how a ChatInfo is shown in them: messages
 * from others on the left, own messages on the right, session dividers (Direction.Middle) as a
 * centred line. Shared by ChatViewHolder and the ListView chat adapters.
 */
public class ChatRowViews {

    /**
     * What a row needs from the list that shows it.
     */
    public interface Host {
        /** Player shared by all rows of the list, so only one voice message plays at a time. */
        MediaHelper getMediaHelper();

        /** Called when a failed own message is tapped. */
        void onFailedMessageClick(ChatInfo info, int position);
    }

    /**
     * Shows the message time, or for a divider both the time and the divider text.
     */
    public TextView time;
    public RelativeLayout left;
    public ExpandNetworkImageView headLeft;
    public TextView nameLeft;
    public TextView contentLeft;
    public RelativeLayout soundLeft;
    public ImageView soundIconLeft;
    /**
     * Voice bubble whose width show sets from the message length.
     */
    public RelativeLayout lengthLeft;
    public TextView soundSizeLeft;
    public ImageView imageLeft;
    public RelativeLayout right;
    public ExpandNetworkImageView headRight;
    public TextView nameRight;
    public TextView contentRight;
    public RelativeLayout lengthRight;
    public RelativeLayout soundRight;
    public ImageView soundIconRight;
    public TextView soundSizeRight;
    public ImageView imageRight;
    /** Sending indicator of own messages; absent from rows that have none. */
    public ProgressBar sendingRight;
    /** Failed mark of own messages; absent from rows that have none. */
    public ImageView failedRight;

    /**
     * Empty holder for callers that assign the fields themselves, as ChatViewHolder does with its
     * bound views.
     */
    public ChatRowViews() {
    }

    /**
     * Looks the views up in a row inflated from R.layout.item_chat.
     */
    public static ChatRowViews find(View row) {
        // Every id except the two send marks must be present in the row, because show uses those
        // fields without a null check.
        ChatRowViews v = new ChatRowViews();
        v.time = (TextView) row.findViewById(R.id.tv_time);
        v.left = (RelativeLayout) row.findViewById(R.id.rl_left);
        v.headLeft = (ExpandNetworkImageView) row.findViewById(R.id.eniv_head_icon_left);
        v.nameLeft = (TextView) row.findViewById(R.id.tv_name_left);
        v.contentLeft = (TextView) row.findViewById(R.id.tv_content_left);
        v.soundLeft = (RelativeLayout) row.findViewById(R.id.rl_sound_left);
        v.soundIconLeft = (ImageView) row.findViewById(R.id.tv_sound_left);
        v.lengthLeft = (RelativeLayout) row.findViewById(R.id.fl_length_left);
        v.soundSizeLeft = (TextView) row.findViewById(R.id.tv_sound_size_left);
        v.imageLeft = (ImageView) row.findViewById(R.id.eniv_send_left);
        v.right = (RelativeLayout) row.findViewById(R.id.rl_right);
        v.headRight = (ExpandNetworkImageView) row.findViewById(R.id.eniv_head_icon_right);
        v.nameRight = (TextView) row.findViewById(R.id.tv_name_right);
        v.contentRight = (TextView) row.findViewById(R.id.tv_content_right);
        v.lengthRight = (RelativeLayout) row.findViewById(R.id.fl_length_right);
        v.soundRight = (RelativeLayout) row.findViewById(R.id.rl_sound_right);
        v.soundIconRight = (ImageView) row.findViewById(R.id.tv_sound_right);
        v.soundSizeRight = (TextView) row.findViewById(R.id.tv_sound_size_right);
        v.imageRight = (ImageView) row.findViewById(R.id.eniv_send_right);
        v.sendingRight = (ProgressBar) row.findViewById(R.id.pb_sending_right);
        v.failedRight = (ImageView) row.findViewById(R.id.iv_send_failed_right);
        return v;
    }

    /**
     * Shows info in the row. Every view that a message type may show is reset first, since rows
     * are recycled.
     *
     * @param defaultHeadLeft picture shown on the left while the sender's head loads or when it has
     *                        none
     */
    public void show(final Activity activity, final ChatInfo info, final int position,
                     int defaultHeadLeft, final Host host) {
        // Formatted once up front, because dividers and messages both use it; the result is null
        // when the message shows no time.
        String timeText = ChatRowFormat.formatTime(info.getTime(), System.currentTimeMillis());
        if (info.getDirection() == ChatInfo.Direction.Middle) {
            // a divider (e.g. the end of a consultation) has no bubble, only its centred text
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            String text = TextUtils.isEmpty(info.getMessageInfo()) ? "" : info.getMessageInfo();
            // The time and the text share the one centred view, for example "10:05" with the text
            // on the next line, or only the text when there is no time.
            time.setText(timeText == null ? text : timeText + "\n" + text);
            // Returning here leaves the bubble views of both sides untouched, since both are
            // hidden.
            return;
        }
        // Both branches set the visibility, because a recycled row may still show a time from its
        // previous message.
        if (timeText == null) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(timeText);
        }

        // Only Direction.Right counts as own; every other direction that is not a divider, null
        // included, is drawn on the left.
        boolean own = info.getDirection() == ChatInfo.Direction.Right;
        left.setVisibility(own ? View.GONE : View.VISIBLE);
        right.setVisibility(own ? View.VISIBLE : View.GONE);

        // From here on only the chosen side's views are used, so the same steps serve both sides.
        ExpandNetworkImageView head = own ? headRight : headLeft;
        TextView name = own ? nameRight : nameLeft;
        final TextView content = own ? contentRight : contentLeft;
        RelativeLayout length = own ? lengthRight : lengthLeft;
        View sound = own ? soundRight : soundLeft;
        final ImageView soundIcon = own ? soundIconRight : soundIconLeft;
        TextView soundSize = own ? soundSizeRight : soundSizeLeft;
        ImageView image = own ? imageRight : imageLeft;

        // Own messages always fall back to the fixed own-head picture; other senders use the
        // picture the caller passes in.
        int defaultHead = own ? R.mipmap.icon_head_portrait : defaultHeadLeft;
        // Set before any load, so a recycled row never shows the previous sender's head while
        // loading or when the url is empty.
        head.setImageResource(defaultHead);
        if (!TextUtils.isEmpty(info.getHeadIconUrl())) {
            ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
            // The fallback picture also serves as the placeholder and as the error image of the
            // circular load.
            param.setDefaultImageResId(defaultHead);
            param.setErrorImageResId(defaultHead);
            VolleyUtil.loadImage(info.getHeadIconUrl(), head, param);
        }
        name.setText(info.getUsername());

        // Every type-specific view and click action is reset, because a recycled row may have
        // shown another type; the switch then reveals only what its own type needs.
        content.setVisibility(View.GONE);
        length.setVisibility(View.GONE);
        soundSize.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        sound.setOnClickListener(null);
        image.setOnClickListener(null);

        // A null body becomes an empty string, so the player, the split and setText below always
        // receive a string.
        final String message = info.getMessageInfo() == null ? "" : info.getMessageInfo();
        // A missing type is treated as a plain text message.
        ChatInfo.ChatType type = info.getType() == null ? ChatInfo.ChatType.Message : info.getType();
        switch (type) {
            case Sound: {
                length.setVisibility(View.VISIBLE);
                soundSize.setVisibility(View.VISIBLE);
                // The length is shown as seconds followed by a double quote, for example 12 gives
                // 12".
                soundSize.setText(info.getSoundSize() + "\"");
                ViewGroup.LayoutParams lp = length.getLayoutParams();
                // With a 200dp bound of 400px, 15 seconds gives 15*400/60+20 = 120px, and any
                // length of 60 seconds or more gives 420px.
                lp.width = ChatRowFormat.soundBubbleWidth(info.getSoundSize(), CommonUtil.dip2px(200, activity));
                length.setLayoutParams(lp);
                // Final copies for the click listener; flag passes 1 for own messages and 0 for
                // others' messages to the player.
                final int flag = own ? 1 : 0;
                final boolean ownSide = own;
                // The still icon is set on every bind, so a recycled row whose icon was animating
                // starts again from the resting picture.
                soundIcon.setImageResource(own ? R.mipmap.icon_voice3_green : R.mipmap.icon_voice3_black);
                sound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click swaps in the side's animation drawable and starts it, then
                        // hands the icon and the animation to the shared player, which receives
                        // the message body as the sound to play; the cast relies on that drawable
                        // being an AnimationDrawable.
                        soundIcon.setImageResource(ownSide ? R.drawable.voice_play_right : R.drawable.voice_play_left);
                        AnimationDrawable animation = (AnimationDrawable) soundIcon.getDrawable();
                        animation.start();
                        host.getMediaHelper().playSound(message, soundIcon, animation, flag);
                    }
                });
                break;
            }
            case Image: {
                image.setVisibility(View.VISIBLE);
                final String url = ChatRowFormat.imageUri(message);
                ImageLoader.getInstance().displayImage(url, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageDialog.newInstance(url, activity).show();
                    }
                });
                break;
            }
            case Video: {
                // the body is "video,thumbnail"
                image.setVisibility(View.VISIBLE);
                // With "a.mp4,b.jpg" the video is "a.mp4" and the thumbnail is "b.jpg"; without a
                // comma a play icon stands in, and anything after a second comma is ignored.
                String[] parts = message.split(",");
                final String video = parts[0].trim();
                if (parts.length > 1) {
                    ImageLoader.getInstance().displayImage(ChatRowFormat.imageUri(parts[1].trim()), image);
                } else {
                    image.setImageResource(R.mipmap.icon_video_play);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A local path is turned into a file uri, and the intent is left to any
                        // app that handles video types.
                        intent.setDataAndType(Uri.parse(ChatRowFormat.imageUri(video)), "video/*");
                        activity.startActivity(intent);
                    }
                });
                break;
            }
            // Text and any other type show the body as plain text.
            default:
                content.setVisibility(View.VISIBLE);
                content.setText(message);
                break;
        }

        if (sendingRight != null) {
            // msgstate 1 shows the sending indicator and -1 shows the failed mark, only on own
            // messages; rows lacking these views skip this step.
            sendingRight.setVisibility(own && info.msgstate == 1 ? View.VISIBLE : View.GONE);
        }
        if (failedRight != null) {
            failedRight.setVisibility(own && info.msgstate == -1 ? View.VISIBLE : View.GONE);
            // The listener is attached even while the mark is hidden; only a visible mark receives
            // taps, so only visible failed marks reach the host.
            failedRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onFailedMessageClick(info, position);
                }
            });
        }
    }
}
