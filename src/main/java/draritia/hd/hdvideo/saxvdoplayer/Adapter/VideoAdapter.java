/*
 * Backs a list view of videos: each row shows a video's name, duration, resolution and a
 * MediaStore micro thumbnail, with a gray background while the video's selected flag is set.
 * Selection flags live on the Video objects, so setSelection and endSelection change them and call
 * notifyDataSetChanged so that getView rebuilds the rows from those flags. deleteVideo removes
 * entries from the same list by object equality.
 */
package draritia.hd.hdvideo.saxvdoplayer.Adapter;

import draritia.hd.hdvideo.saxvdoplayer.Model.Video;
import draritia.hd.hdvideo.saxvdoplayer.R;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is held, so removals here also change the caller's list.
     */
    private List<Video> list;

    public VideoAdapter(Context context, List<Video> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Looks up the micro-size thumbnail that MediaStore holds for the video with this id and puts
     * it in the given view; the lookup runs inside getView, once for every row drawn.
     */
    private void setThumbs(long id, ImageView imageView) {
        ContentResolver crThumb = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 asks for the bitmap without downsampling.
        options.inSampleSize = 1;
        Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
        imageView.setImageBitmap(curThumb);
    }

    /**
     * The parameter shadows the field: this.list is the adapter's list, and list is the videos to
     * drop.
     */
    public void deleteVideo(List<Video> list) {
        for (int i = 0; i < list.size(); i++) {
            // remove(Object) matches by equals and takes out only the first equal entry for each
            // element of the argument.
            this.list.remove(list.get(i));
            // The log line is written for each element of the argument, whether or not a matching
            // video was found.
            Log.d("Check this out", "Removed");
        }
    }

    public void endSelection() {
        for (int i = 0; i < getCount(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call; the view passed in is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.draritia_video_item, null);
        TextView name = view.findViewById(R.id.name);
        TextView duration = view.findViewById(R.id.duration);
        TextView resolution = view.findViewById(R.id.resolution);
        ImageView imageView = view.findViewById(R.id.thumb);
        LinearLayout background = view.findViewById(R.id.background);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            view.getBackground().setAlpha(0);
        else
            view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        if (list.get(position).isSelected())
            background.setBackgroundColor(Color.parseColor("#939393"));
        else
            background.setBackgroundColor(Color.parseColor("#ffffffff"));
        name.setText(list.get(position).getName());
        duration.setText(list.get(position).getDuration());
        resolution.setText(list.get(position).getResolution());
        // The video's get_ID value is used as the MediaStore id for the thumbnail lookup.
        setThumbs(list.get(position).get_ID(), imageView);
        return view;
    }

    /**
     * Only the model flag is changed here; the notify call makes getView repaint the row from it.
     */
    public void setSelection(int position, boolean b) {
        list.get(position).setSelected(b);
        notifyDataSetChanged();
    }
}
