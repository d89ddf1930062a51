/*
 * Lists the folders found by VideoandFoldersUtility in a ListView and opens a tapped folder in
 * VideoActivity, finishing the host activity. When the device is online and the settings in the
 * first xnsvideo_data entry turn on folder-click ads, onCreateView preloads a Facebook or an AdMob
 * interstitial. A tap then shows that ad if it has loaded and leaves navigation to the ad's close
 * callback; otherwise it opens the folder at once. The tapped row's position and view are kept in
 * fields so those callbacks can build the same intent later. A multi-choice action mode tracks the
 * checked folders in two parallel lists, which feed a delete confirmation that runs DeleteFolders
 * and a details dialog for one or several folders.
 */
package draritia.hd.hdvideo.saxvdoplayer.Fragment;

import draritia.hd.hdvideo.saxvdoplayer.Activity.VideoActivity;
import draritia.hd.hdvideo.saxvdoplayer.Adapter.FolderAdapter;
import draritia.hd.hdvideo.saxvdoplayer.Adplay_ConstActivity;
import draritia.hd.hdvideo.saxvdoplayer.Adplay_MyApplication;
import draritia.hd.hdvideo.saxvdoplayer.Model.Folder;
import draritia.hd.hdvideo.saxvdoplayer.R;
import draritia.hd.hdvideo.saxvdoplayer.Utils.TheUtility;
import draritia.hd.hdvideo.saxvdoplayer.Utils.VideoandFoldersUtility;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderFragment extends Fragment {

    /**
     * getAllFolders replaces this whole list on a background thread. The adapter is built from it,
     * and click handling reads folders.get(selectedPosition) using the ListView position.
     */
    private List<Folder> folders = new ArrayList<>();
    /**
     * Holds the Folder objects of the checked rows, kept in step with selectedFolders, and is read
     * by the details dialog.
     */
    private List<Folder> foldersSelected = new ArrayList<>();
    private ListView listView;
    private FolderAdapter folderAdapter;
    private ProgressDialog progressDialog;
    private Runnable runnable = new NoOpRunnable();

    private KProgressHUD hud;
    /**
     * Holds the paths of the checked rows in the order they were checked; DeleteFolders takes its
     * reference when it is constructed.
     */
    private List<String> selectedFolders = new ArrayList<>();


    LinearLayout adLayout;
    /**
     * ItemClickListener sets this before any ad is shown. The ad close callbacks read it and
     * selectedPosition to open the tapped folder once the ad goes away.
     */
    View selectedView;
    int selectedPosition;
    /**
     * Each click or ad callback builds a new intent here before starting VideoActivity.
     */
    Intent intent;
    RelativeLayout adViewContainer;


    // fb Ads
    private InterstitialAd interstitialAd;

    // admob ads
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public FolderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.draritia_fragment_folder, container, false);

        // Preloading happens only when the device is online and isActive_adMob is set. Otherwise
        // neither interstitial field is assigned here, and a later tap reaches the null checks in
        // the click handler and opens the folder directly.
        if (isConnected()) {
            if (Adplay_ConstActivity.isActive_adMob) {
                // Both check_ad branches make the same choice. folderclickflag must be true;
                // folderclickmode "fb" then preloads the Facebook interstitial and "admob" the
                // AdMob one, and any other mode loads nothing.
                if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("admob")) {
                    if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("fb")) {
                            loadfbinter();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("admob")) {
                            admob_inter();
                        }
                    }
                } else if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("fb")) {
                    if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("fb")) {
                            loadfbinter();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("admob")) {
                            admob_inter();
                        }
                    }
                }
            }
        }

        // The task's onPostExecute runs on the main thread, which is busy with this method. It
        // therefore cannot run before listView is assigned below, even though execute is called
        // first.
        new getAllFolders().execute();

        listView = view.findViewById(R.id.listview);
        adLayout = view.findViewById(R.id.l_adview);
        adViewContainer = view.findViewById(R.id.adViewContainer);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnItemLongClickListener(new ItemLongClickListener());
        // Modal multiple choice lets a long press start the action mode handled by
        // MultiChoiceListener. While no action mode is active, a tap still reaches
        // ItemClickListener; during the mode, taps toggle the row's check instead.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new MultiChoiceListener());


        return view;
    }


    /**
     * Creates the AdMob interstitial with the activity as context. Only when ADMOB_FETCH_IDS is
     * set does it give the ad its unit id and a close listener and start the first load. An
     * exception during that setup is caught by the empty catch block.
     */
    public void admob_inter() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        if (Adplay_ConstActivity.isActive_adMob) {
            try {
                if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(Adplay_ConstActivity.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Both branches build the same intent from the row stored by
                            // onItemClick, start VideoActivity with the folder's path and name
                            // extras, and finish the host activity. Closing the ad is what
                            // completes the deferred tap.
                            if (Adplay_MyApplication.xnsvideo_data.get(0).check_localad) {
                                intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                intent.putExtra("path", folders.get(selectedPosition).getPath());
                                intent.putExtra("name", folders.get(selectedPosition).getName());
                                selectedView.getContext().startActivity(intent);
                                getActivity().finish();
                            } else {
                                intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                intent.putExtra("path", folders.get(selectedPosition).getPath());
                                intent.putExtra("name", folders.get(selectedPosition).getName());
                                selectedView.getContext().startActivity(intent);
                                getActivity().finish();
                            }
                            // Starts loading the next ad into the same object after navigation has
                            // begun.
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

                    requestNewInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses mInterstitialAd without a null check, so it may only be called after admob_inter has
     * created the ad object. Both of its callers meet this.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void loadfbinter() {
        // The placement id comes from fb_folderclickinter in the first xnsvideo_data entry. The
        // listener is attached before the first load so that the dismiss event is received.
        interstitialAd = new InterstitialAd(getContext(), Adplay_MyApplication.xnsvideo_data.get(0).fb_folderclickinter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Mirrors the AdMob close path: dismissing the ad opens the stored folder in
                    // VideoActivity and finishes the host activity, then a new ad is requested.
                    if (Adplay_MyApplication.xnsvideo_data.get(0).check_localad) {
                        intent = new Intent(selectedView.getContext(), VideoActivity.class);
                        intent.putExtra("path", folders.get(selectedPosition).getPath());
                        intent.putExtra("name", folders.get(selectedPosition).getName());
                        selectedView.getContext().startActivity(intent);
                        getActivity().finish();
                    } else {
                        intent = new Intent(selectedView.getContext(), VideoActivity.class);
                        intent.putExtra("path", folders.get(selectedPosition).getPath());
                        intent.putExtra("name", folders.get(selectedPosition).getName());
                        selectedView.getContext().startActivity(intent);
                        getActivity().finish();
                    }
                    interstitialAd.loadAd();
                }

                // Errors get no handling here; the click handler relies only on isAdLoaded to
                // choose between showing the ad and navigating directly.
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            });
            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }


    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. When getActiveNetworkInfo gives null, the result is false. The context is
     * dereferenced inside the try block.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    /**
     * Runs the folder scan off the main thread. fetchAllVideos is called before fetchAllFolders on
     * the same utility object, and the resulting list replaces folders before the adapter is built
     * from it.
     */
    private class getAllFolders extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            VideoandFoldersUtility folderVideos = new VideoandFoldersUtility(getContext());
            folderVideos.fetchAllVideos();
            folders = folderVideos.fetchAllFolders();
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The adapter is created here on the main thread, so folderAdapter stays null until
            // the scan finishes. The selection listener and DeleteFolders use it only after rows
            // exist, which is after this point.
            folderAdapter = new FolderAdapter(getContext(), folders);
            listView.setAdapter(folderAdapter);
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Deletes the checked folders on disk, then removes them from the adapter on the main thread.
     * Both calls use the paths of selectedFolders, not Folder objects.
     */
    private class DeleteFolders extends AsyncTask<Void, Void, Void> {
        // The selection when the delete was confirmed; a new selection mode starts new lists.
        private final List<String> paths = selectedFolders;

        @Override
        protected Void doInBackground(Void... voids) {

            VideoandFoldersUtility folderVideos = new VideoandFoldersUtility(getContext());
            folderVideos.deleteFolders(paths);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The adapter's list and notifyDataSetChanged must be touched on the main thread, which
            // is why they sit in onPostExecute and not after the deletion in doInBackground.
            folderAdapter.deleteFolder(paths);
            folderAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }
    }


    /**
     * A Runnable whose run does nothing; it is the initial value of the runnable field.
     */
    class NoOpRunnable implements Runnable {
        @Override
        public void run() {

        }
    }


    /**
     * Every branch that does not show an ad builds the same intent inline and finishes the host
     * activity right after starting VideoActivity. The host activity is therefore gone once the
     * player opens.
     */
    class ItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // These are stored first because the ad close callbacks run later and read these
            // fields to learn which folder was tapped.
            selectedPosition = i;
            selectedView = view;

            // Offline, the tap only shows a toast and never opens the folder.
            if (isConnected()) {
                // Decision order: check_ad picks the outer branch. If folderclickflag is false,
                // the folder opens at once; otherwise folderclickmode picks which ad to try. A
                // check_ad or folderclickmode value that matches none of the branches leaves the
                // tap without any action.
                if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("admob")) {

                    if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("admob")) {
                            if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {
                                // If the preloaded ad is ready, it is shown and navigation waits
                                // for onAdClosed. A null or not yet loaded ad sends the user
                                // straight to the folder. Example: check_ad "admob", flag true,
                                // mode "admob", ADMOB_FETCH_IDS true and the ad loaded leads to
                                // show().
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                    intent.putExtra("path", folders.get(selectedPosition).getPath());
                                    intent.putExtra("name", folders.get(selectedPosition).getName());
                                    selectedView.getContext().startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                intent.putExtra("path", folders.get(selectedPosition).getPath());
                                intent.putExtra("name", folders.get(selectedPosition).getName());
                                selectedView.getContext().startActivity(intent);
                                getActivity().finish();
                            }

                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("fb")) {
                            // The same rule applies to the Facebook ad: a loaded ad is shown and
                            // onInterstitialDismissed opens the folder; otherwise the folder opens
                            // now.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                intent.putExtra("path", folders.get(selectedPosition).getPath());
                                intent.putExtra("name", folders.get(selectedPosition).getName());
                                selectedView.getContext().startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    } else {
                        intent = new Intent(selectedView.getContext(), VideoActivity.class);
                        intent.putExtra("path", folders.get(selectedPosition).getPath());
                        intent.putExtra("name", folders.get(selectedPosition).getName());
                        selectedView.getContext().startActivity(intent);
                        getActivity().finish();
                    }
                } else if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("fb")) {

                    if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("fb")) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                intent.putExtra("path", folders.get(selectedPosition).getPath());
                                intent.putExtra("name", folders.get(selectedPosition).getName());
                                selectedView.getContext().startActivity(intent);
                                getActivity().finish();
                            }
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).folderclickmode.equals("admob")) {
                            // With ADMOB_FETCH_IDS false, admob_inter never loads the AdMob ad, so
                            // this branch goes straight to the direct path.
                            if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                                    mInterstitialAd.show();
                                } else {
                                    intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                    intent.putExtra("path", folders.get(selectedPosition).getPath());
                                    intent.putExtra("name", folders.get(selectedPosition).getName());
                                    selectedView.getContext().startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                intent = new Intent(selectedView.getContext(), VideoActivity.class);
                                intent.putExtra("path", folders.get(selectedPosition).getPath());
                                intent.putExtra("name", folders.get(selectedPosition).getName());
                                selectedView.getContext().startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    } else {
                        // With folderclickflag false, no ad is tried in either provider branch.
                        intent = new Intent(selectedView.getContext(), VideoActivity.class);
                        intent.putExtra("path", folders.get(selectedPosition).getPath());
                        intent.putExtra("name", folders.get(selectedPosition).getName());
                        selectedView.getContext().startActivity(intent);
                        getActivity().finish();
                    }
                }

            } else {
                Toast.makeText(getContext(), "Connect Internet", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returning false reports the long press as not handled by this listener.
     */
    class ItemLongClickListener implements ListView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

            return false;
        }
    }

    /**
     * Owns selectedCount and works through the fragment's selectedFolders and foldersSelected
     * lists, which DeleteFolders and the details dialog read.
     */
    class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {

        private int selectedCount = 0;

        @Override
        public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {

            // Each check adds the row's path and Folder object to the two lists. An uncheck
            // removes the first entry equal to that path or Folder and lowers the count. Example:
            // checking rows 0 and 2 and then unchecking 0 leaves one entry in each list and the
            // title "1 selected".
            if (checked) {
                selectedCount++;
                selectedFolders.add(((Folder) folderAdapter.getItem(position)).getPath());
                foldersSelected.add((Folder) folderAdapter.getItem(position));
            } else {
                selectedFolders.remove(((Folder) folderAdapter.getItem(position)).getPath());
                foldersSelected.remove(folderAdapter.getItem(position));
                selectedCount--;
            }

            // Passes the row's new state to the adapter so its highlighting follows the ListView's
            // checks.
            folderAdapter.setSelection(position, checked);
            actionMode.setTitle(selectedCount + " selected");
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

            // The count and the two selection lists start anew whenever a new action mode starts;
            // new lists, since a delete task may still read the earlier ones.
            selectedCount = 0;
            selectedFolders = new ArrayList<>();
            foldersSelected = new ArrayList<>();
            getActivity().getMenuInflater().inflate(R.menu.draritia_menu_cab_folders, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

            // Returning false tells the framework the menu was not changed, so the one inflated in
            // onCreateActionMode stays.
            return false;
        }

        /**
         * Both menu items open a custom dialog. Only the delete dialog's OK button finishes the
         * action mode, so cancelling the delete or closing the details keeps the selection.
         */
        @Override
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {

            switch (menuItem.getItemId()) {
                case R.id.menu_delete:

                    // Inflated with no parent, since the view becomes the dialog's content view;
                    // the title and message come from string resources.
                    View deleteView = LayoutInflater.from(getActivity()).inflate(R.layout.draritia_dialog_box_delete, null);
                    TextView textView = deleteView.findViewById(R.id.message);
                    TextView title_text = deleteView.findViewById(R.id.title_text);
                    title_text.setText(getResources().getString(R.string.delete_folder));
                    textView.setText(getResources().getString(R.string.this_will_delete_folder));

                    Button ok = deleteView.findViewById(R.id.btn_ok);
                    Button cancel = deleteView.findViewById(R.id.btn_cancel);

                    final Dialog dialog = new Dialog(getActivity());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(deleteView);
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // getIdentifier looks up the platform titleDivider id by name; the null check
                    // skips the recolouring when no such view is found.
                    View titleDivider = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (titleDivider != null)
                        titleDivider.setBackgroundColor(Color.TRANSPARENT);

                    dialog.show();

                    // The listeners are attached after show, which is enough because clicks are
                    // handled on the main thread only after this method returns.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The delete task reads selectedFolders from the background thread.
                            // Finishing the action mode here also ends the adapter's selection
                            // through onDestroyActionMode. The count is reset only once the delete
                            // is confirmed.
                            selectedCount = 0;
                            new DeleteFolders().execute();
                            dialog.dismiss();
                            actionMode.finish();
                        }
                    });

                    // Cancel only dismisses the dialog; the action mode and its checked rows stay
                    // as they were.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                        }
                    });

                    break;

                case R.id.menu_details:

                    View detailsView;
                    Button okDetails;

                    // Exactly one checked folder gets the single-folder layout with name, path,
                    // video count and size. Any other count gets the multi-folder layout with only
                    // a count and a summed size.
                    if (foldersSelected.size() == 1) {

                        detailsView = LayoutInflater.from(getActivity()).inflate(R.layout.draritia_dialog_box_details_folder, null);
                        TextView path = detailsView.findViewById(R.id.folder_path);
                        TextView totalVideos = detailsView.findViewById(R.id.total_videos);
                        TextView totalSize = detailsView.findViewById(R.id.size);
                        okDetails = detailsView.findViewById(R.id.btn_ok);


                        TextView folderName = detailsView.findViewById(R.id.folder_name);
                        folderName.setText(foldersSelected.get(0).getName());
                        path.setText(foldersSelected.get(0).getPath());
                        // Locale.US keeps the count in ASCII digits whatever the device locale.
                        totalVideos.setText(String.format(Locale.US, "%d", foldersSelected.get(0).getTotalVideos()));
                        totalSize.setText(TheUtility.humanReadableByteCount(foldersSelected.get(0).getTotalSize(), false));
                    } else {

                        detailsView = LayoutInflater.from(getActivity()).inflate(R.layout.draritia_dialog_box_details_multiple_folder, null);
                        TextView totalSize = detailsView.findViewById(R.id.video_size);
                        okDetails = detailsView.findViewById(R.id.btn_ok);

                        TextView selected = detailsView.findViewById(R.id.total_selected);
                        selected.setText(foldersSelected.size() + "");

                        // Sizes are summed into a long. For example, two folders of 1048576 and
                        // 524288 bytes give 1572864, which humanReadableByteCount then formats
                        // with false as its second argument.
                        long size = 0;
                        for (int i = 0; i < foldersSelected.size(); i++) {
                            size += foldersSelected.get(i).getTotalSize();
                        }

                        totalSize.setText(TheUtility.humanReadableByteCount(size, false));
                    }

                    // Built like the delete dialog: no title, a transparent background, and the
                    // title divider recoloured when present.
                    final Dialog dialogDetails = new Dialog(getActivity());

                    dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDetails.setContentView(detailsView);
                    dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    View detailsTitleDivider = dialogDetails.findViewById(dialogDetails.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (detailsTitleDivider != null)
                        detailsTitleDivider.setBackgroundColor(Color.TRANSPARENT);

                    dialogDetails.show();

                    okDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialogDetails.dismiss();
                        }
                    });

                    break;
            }

            // Returning false in every case reports the menu click as not handled; the dialogs and
            // DeleteFolders still do their work.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

            // Clears the adapter's highlighted rows when the action bar closes. The count and
            // selection lists in this fragment are reset when the next action mode starts.
            folderAdapter.endSelection();
        }
    }
}
