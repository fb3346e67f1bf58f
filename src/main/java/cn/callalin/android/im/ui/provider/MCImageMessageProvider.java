/*
 * Renders image chat messages as a bubble and handles taps and long presses on them. newView
 * inflates the row and stores its ImageView in a ViewHolder tag, and bindView reads that tag back,
 * so every view passed to bindView must have come from newView. A tap opens MCImageActivity with
 * the image's URIs in intent extras. A long press shows a popup that offers only save for received
 * images and only delete for sent ones. Saving runs in a background AsyncTask. Deleting is allowed
 * only within the DeleteMessageUtils time limit, and it sends a separate text signal message.
 */
package cn.callalin.android.im.ui.provider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.im.R;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.activity.MCImageActivity;
import cn.callalin.android.im.utils.ImageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MCImageMessageProvider extends MCMessageProvider<MuTextMessage> {

    @Override
    public void onItemClick(View parent, int position, final UIMessage message) {
        Intent intent = new Intent(parent.getContext(), MCImageActivity.class);
        // When the content is null, a tap does nothing. The content is cast to MuImageMessage, so
        // any other content type here would throw.
        if (message.getContent() != null) {
            MuImageMessage imageMessage = (MuImageMessage) message.getContent();
            // Each URI extra is added only if it is present, so the activity receives whichever of
            // local, remote and thumb exist.
            if (imageMessage.getLocalUri() != null) {
                intent.putExtra("local", imageMessage.getLocalUri().toString());
            }
            if (imageMessage.getRemoteUri() != null) {
                intent.putExtra("remote", imageMessage.getRemoteUri().toString());
            }
            if (imageMessage.getThumbUri() != null) {
                intent.putExtra("thumb", imageMessage.getThumbUri().toString());
            }
            // The "direction" extra is a boolean that is true only for received messages. It is
            // false for sent messages and for any other direction.
            intent.putExtra("direction", message.getDirection() == Direction.RECEIVE);
            intent.putExtra("extra", message.getExtra());
            parent.getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View parent, int position, final UIMessage message) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcim__image_menu, null);
        TextView mSaveView = (TextView) view.findViewById(R.id.save);
        TextView mCancelView = (TextView) view.findViewById(R.id.cancel);
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable lets the focusable popup be dismissed by touching outside
        // it. The colour has zero alpha, so nothing visible is drawn behind the menu.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        window.showAsDropDown(parent);

        // Received messages hide the delete option and sent messages hide the save option. A
        // direction that is neither leaves both options visible.
        if (message.getDirection() == Direction.RECEIVE) {
            mCancelView.setVisibility(View.GONE);
        } else if (message.getDirection() == Direction.SEND) {
            mSaveView.setVisibility(View.GONE);
        }

        mSaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the background save starts, so it does not stay
                // open during the work.
                window.dismiss();
                final Context context = v.getContext();
                // saveImage runs off the main thread using the remote URI. onPostExecute then runs
                // on the main thread, treats a null result as failure and any non-null string as
                // success, and shows the matching toast.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        MuImageMessage imageMessage = (MuImageMessage) message.getContent();
                        return ImageUtils.saveImage(context, imageMessage.getRemoteUri().toString());
                    }

                    @Override
                    protected void onPostExecute(String success) {
                        if (success == null) {
                            // 保存失败
                            Toast.makeText(v.getContext(), R.string.mcim__image_save_failed, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // 保存成功
                            Toast.makeText(v.getContext(), R.string.mcim__image_save_success, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }.execute();
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Once more than two minutes have passed since sending, only the timeout toast is
                // shown and nothing is sent.
                if (DeleteMessageUtils.isTimeOut(message)) {
                    DeleteMessageUtils.showTimeOutToast();
                } else {
                    // The signal is a new, empty text message. Its del field holds the
                    // delete_signal string, and both its extra and its deleteId are set to the
                    // original message's extra, which is the only identifier copied across.
                    MuTextMessage muMessage = MuTextMessage.obtain("");
                    muMessage.setExtra(message.getExtra());
                    muMessage.setDel(AppConfig.getContext().getString(R
                            .string.mcim__delete_signal));
                    muMessage.setDeleteId(message.getExtra());
                    // The signal is wrapped for the same target id and conversation type as the
                    // original and sent through the shared MuImClient instance. The original
                    // message object is left unchanged.
                    final MuMessage signalMessage = MuMessage.create(message.getTargetId(), message.getMuConversationType(),
                            muMessage);
                    signalMessage.setExtra(message.getExtra());
                    MuImClient.getInstance().sendMessage(signalMessage);
                }
            }
        });
    }

    @Override
    public View newView(Context context, ViewGroup root) {
        View view = LayoutInflater.from(context).inflate(R.layout.mcim__message_item_image, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentView = (ImageView) view.findViewById(R.id.iv_content);
        // The holder is kept in the view's tag so bindView can reach the ImageView without another
        // lookup.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, UIMessage data) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (data.getContent() instanceof MuImageMessage) {
            MuImageMessage imageMessage = (MuImageMessage) data.getContent();
            // These options honour EXIF orientation, cache the image in memory and on disk, and
            // scale it to exactly the target size, stretching if needed.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .build();
            // A sent message with a local URI shows the local file. Any other message shows its
            // thumbnail. When there is no thumbnail either, no load is requested, so a reused
            // ImageView keeps whatever image it showed last.
            if (data.getDirection() == Direction.SEND && imageMessage.getLocalUri() != null) {
                ImageLoader.getImageLoader().displayImage(imageMessage.getLocalUri().toString(), viewHolder.contentView,
                        options);
            } else {
                if (imageMessage.getThumbUri() != null) {
                    ImageLoader.getImageLoader().displayImage(imageMessage.getThumbUri().toString(), viewHolder.contentView,
                            options);
                }

            }
        }
        // A sent bubble gets the constant padding on its right and the varied padding on its other
        // three sides. A received bubble gets the constant padding on its left. Any other
        // direction changes neither the background nor the padding.
        Resources resources = AppConfig.getContext().getResources();
        int variedPaddingPixel = resources.getDimensionPixelSize(R.dimen.mcim__message_image_var_padding);
        int constantPaddingPixel = resources.getDimensionPixelSize(R.dimen.mcim__message_image_chat_pop_padding);
        if (data.getDirection() == Direction.SEND) {
            viewHolder.contentView.setBackgroundResource(R.drawable.mcim__bg_chat_dialog_box_blue);
            viewHolder.contentView.setPadding(variedPaddingPixel, variedPaddingPixel, constantPaddingPixel,
                    variedPaddingPixel);
        } else if (data.getDirection() == Direction.RECEIVE) {
            viewHolder.contentView.setBackgroundResource(R.drawable.mcim__bg_chat_dialog_box_white);
            viewHolder.contentView.setPadding(constantPaddingPixel, variedPaddingPixel, variedPaddingPixel,
                    variedPaddingPixel);
        }
    }

    private static class ViewHolder {
        ImageView contentView;
    }
}
