/*
 * Backs a list view of folders: each row shows a folder's name and its video count, with a gray
 * background while that folder's selected flag is set. Selection lives on the Folder objects
 * themselves, so setSelection and endSelection change those flags and then call
 * notifyDataSetChanged, which makes getView redraw every row from the flags.
 */
package draritia.hd.hdvideo.saxvdoplayer.Adapter;

import draritia.hd.hdvideo.saxvdoplayer.Model.Folder;
import draritia.hd.hdvideo.saxvdoplayer.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is held, not a copy, so deleteFolder also removes entries from the
     * list the caller passed in.
     */
    private List<Folder> list;

    public FolderAdapter(Context context, List<Folder> list) {
        this.context = context;
        this.list = list;
    }

    // Removes every folder whose path is one of the given paths, in whatever order they come.
    public void deleteFolder(List<String> paths) {
        for (int i = 0; i < list.size(); i++) {
            if (paths.contains(list.get(i).getPath())) {
                list.remove(i);
                // Removing at i shifts the next folder down into slot i, so stepping back keeps it
                // from being skipped; with adjacent matches at 2 and 3, the second would otherwise
                // be missed.
                i--;
            }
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
        view = LayoutInflater.from(context).inflate(R.layout.draritia_folder_item, null);
        TextView name = view.findViewById(R.id.name);
        TextView videoCount = view.findViewById(R.id.videoCount);
        LinearLayout background = view.findViewById(R.id.background);
        // Below Lollipop the row's existing background drawable is made fully transparent; from
        // Lollipop on it is replaced by a transparent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            view.getBackground().setAlpha(0);
        else
            view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Selected rows are gray and all others opaque white.
        if (list.get(position).isSelected())
            background.setBackgroundColor(Color.parseColor("#939393"));
        else
            background.setBackgroundColor(Color.parseColor("#ffffffff"));
        name.setText(list.get(position).getName());
        videoCount.setText("Videos : " + list.get(position).getTotalVideos());
        return view;
    }

    public void setSelection(int position, boolean value) {
        list.get(position).setSelected(value);
        notifyDataSetChanged();
    }
}
