/*
 * Shows the bundled gallery photos as a grid of square thumbnails loaded from app assets. Tapping
 * a thumbnail opens a detail screen at that position, and a long-press menu can set the photo as
 * wallpaper or share it. The wallpaper route asks for storage permission if needed, then copies
 * the asset into a public Pictures folder, finds or adds its MediaStore entry and hands that URI
 * to a "Set as" chooser. If no chooser can be opened, it may write the asset stream straight to
 * WallpaperManager. A broadcast receiver registered in onCreate and removed in onDestroy shows a
 * success toast only while wallpaperPending is set by one of those direct writes.
 */
package com.talbetec.hdwallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery127104 extends AndromoActivity {
    /**
     * Created in onCreate only when the recycler view exists, so it stays null on a layout without
     * one.
     */
    PhotoAdapter adapter;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver once.
     */
    int appTheme = -1;
    private int lastSelectedIndex = RecyclerView.NO_POSITION;
    /**
     * Wallpaper actions are offered only when DeviceUtils.isAmazonDevice() returns false.
     */
    private boolean wallpaperEnabled = !DeviceUtils.isAmazonDevice();
    private boolean shareEnabled = true;
    /**
     * Set to true just before a direct WallpaperManager write and cleared when that write fails or
     * when the change broadcast arrives, so wallpaper changes made elsewhere give no toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Request code reused by the rationale dialog's OK button; it is set to 2, the code
     * onRequestPermissionsResult handles.
     */
    int pendingRequestCode;
    /**
     * Adapter position kept across the permission request, so the grant callback knows which photo
     * to use.
     */
    private int selectedPosition;
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate before the adapter
     * creates any view holder.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid layout with spacing; 0 or any other value selects a single-column list.
     */
    private int layoutMode = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private static AndromoActivity.NavigationHelper appHelper = new AndromoActivity.NavigationHelper();

    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Gallery-set wallpapers through the chooser never set this flag, so only the direct
            // stream path produces this toast.
            if (Gallery127104.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery127104.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one thumbnail per entry of the index file array; positions here must line up with the
     * full-size photo array that getPhotoAssetPath reads for export and share.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        int photoArrayId = R.array.Gallery127104_photo_index_files;
        Resources resources = Gallery127104.this.getResources();
        /**
         * Read once when the adapter is built, so the item count is fixed for the adapter's
         * lifetime.
         */
        String[] photoNames = resources.getStringArray(photoArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return this.photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Thumbnails come from the same asset folder as the full photos, named by the
                // index file array.
                String assetPath = "Gallery127104/gallery_740589_578290_127104/" + this.photoNames[i];
                ThumbnailTarget thumbnailTarget = new ThumbnailTarget(photoViewHolder.thumbnail, assetPath);
                // The tag records which asset path this recycled view was last bound to while a
                // load may still be in progress.
                photoViewHolder.thumbnail.setTag(assetPath);
                BitmapDrawable bitmapDrawable = this.imageLoader.load(assetPath, thumbnailTarget);
                // A non-null result means the loader had the drawable at hand, so it is shown at
                // once and the tag is cleared; otherwise the thumbnail target receives it later.
                if (bitmapDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false));
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The long-press menu is attached only if at least one action would appear in it.
                if (Gallery127104.this.wallpaperEnabled || Gallery127104.this.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces a square of thumbnailSize; e.g. 360 gives 360×360 pixels.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery127104.this.thumbnailSize, Gallery127104.this.thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                // The position is read at click time, so it reflects the item's current place in
                // the adapter.
                int adapterPosition = getAdapterPosition();
                try {
                    // The detail activity is looked up by name; if it cannot be found, the tap
                    // does nothing.
                    Class<?> cls = Class.forName("com.talbetec.hdwallpaper.Gallery127104_Content");
                    Intent intent = new Intent(Gallery127104.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the tapped position under "index_position" to
                    // choose its starting photo.
                    intent.putExtra("index_position", adapterPosition);
                    ActivityLauncher.launch(Gallery127104.this, intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The adapter position becomes each menu item's id, which onContextItemSelected
                // reads back as the photo index.
                int adapterPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery127104.this.wallpaperEnabled) {
                    // Group 1 is routed to the wallpaper branch of onContextItemSelected.
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery127104.this.shareEnabled) {
                    // Group 3 is routed to the share branch.
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri exportPhoto(int i, boolean asWallpaper) {
        String fileName;
        String extension;
        File file;
        String photoAssetPath = getPhotoAssetPath(i);
        if (photoAssetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(photoAssetPath);
        if (assetUri == null) {
            return null;
        }
        String lastPathSegment = assetUri.getLastPathSegment();
        String assetExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        if (asWallpaper) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                extension = ".jpg";
                fileName = "wallpaper";
            } else {
                extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            extension = ".jpg";
            fileName = "image";
        } else {
            extension = assetExtension;
            fileName = lastPathSegment;
        }
        // From API 8 the system's public Pictures directory is used; below that the path is built
        // by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Goku VS Jiren HD Wallpaper");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Goku VS Jiren HD Wallpaper");
        }
        // The folder is created on first export, with any missing parents.
        if (!file.exists()) {
            file.mkdirs();
        }
        String absolutePath = file.getAbsolutePath();
        if (absolutePath != null) {
            // Picks a free name so earlier exports are never overwritten.
            absolutePath = findUniqueFileUri(absolutePath, fileName, extension);
        }
        Uri fileUri = absolutePath != null ? Uri.parse(absolutePath) : null;
        File targetFile = fileUri != null ? new File(fileUri.getPath()) : null;
        if (targetFile == null) {
            return fileUri;
        }
        try {
            // openFd needs the asset to be stored uncompressed in the package; an IOException from
            // it or from the copy makes the method return null.
            copyAssetToFile(getResources().getAssets().openFd(photoAssetPath), targetFile);
            // Asks the media scanner to index the new file so it appears in gallery apps.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
            return fileUri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps an adapter position to the full-size photo's asset path, or to "" when that array entry
     * is empty, which callers read as "no photo here".
     */
    private String getPhotoAssetPath(int i) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery127104_photo_files);
        return !"".equals(photoFiles[i]) ? "Gallery127104/gallery_740589_578290_127104/" + photoFiles[i] : "";
    }

    private static String findUniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        // Copies in 8 KB chunks, so large photos are never held in memory whole.
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // read returns -1 only at end of stream; a 0-byte read just loops again.
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets photo i as wallpaper. Both the chooser route and the direct fallback need a non-empty
     * asset path, and every failure the method catches ends in a toast instead of an exception.
     */
    private void setAsWallpaper(int i) {
        Uri uri = null;
        if (wallpaperEnabled) {
            // Below API 9, when storage is not mounted, the asset stream is handed directly to
            // WallpaperManager. Otherwise the photo is exported and passed to a "Set as" chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.isExternalStorageMounted()) {
                String photoAssetPath = getPhotoAssetPath(i);
                if (photoAssetPath != "") {
                    try {
                        wallpaperPending = true;
                        // The raw asset stream is passed without exporting, since this route is
                        // used when external storage is unavailable.
                        InputStream stream = getResources().getAssets().open(photoAssetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(stream);
                        stream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String photoAssetPath = getPhotoAssetPath(i);
                if (photoAssetPath != "") {
                    // wallpaperEnabled is always true here, so the copy is named "wallpaper" plus
                    // its extension.
                    Uri exportedUri = exportPhoto(i, wallpaperEnabled);
                    if (exportedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(exportedUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks for an existing MediaStore row for this exact path so that repeated
                    // exports of the same file reuse one entry.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    // No row yet: one is inserted for the file, and the returned content URI is
                    // used for the chooser.
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (file.exists()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_data", absolutePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        }
                    } else {
                        int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
                        // An existing row gives a content URI of the form …/images/media/<id>.
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        // ATTACH_DATA with an image type lets the chooser list apps that can use
                        // the image, such as a wallpaper picker.
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grants let the receiving app open the image.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chosen app open in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperUtils.hasChooser()) {
                                WallpaperUtils.openChooser(this);
                            } else {
                                try {
                                    if (photoAssetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream stream = getResources().getAssets().open(photoAssetPath);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(stream);
                                            stream.close();
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127104_activity_title);
    }

    /**
     * Fixed type label reported for this screen.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent screens for up navigation, read from the activity_000_classes resource
        // array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper with the "material" style.
        return appHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The item id is the adapter position stored by onCreateContextMenu.
        int itemId = menuItem.getItemId();
        // NO_POSITION is passed to the superclass; real items carry an adapter position of 0 or
        // more.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(menuItem);
        }
        boolean handled = true;
        switch (menuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 and the saved position let onRequestPermissionsResult resume
                    // the same wallpaper action after a grant.
                    pendingRequestCode = 2;
                    selectedPosition = itemId;
                    // Writing the copy to public storage needs WRITE_EXTERNAL_STORAGE, so the
                    // wallpaper action waits for it.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // After an earlier denial the user first sees an explanation, and the
                        // request runs only if they press OK.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery127104.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, pendingRequestCode);
                                            return;
                                        // Any other button leaves the permission unrequested,
                                        // so nothing happens.
                                        default:
                                            return;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // First request, or the system hides the rationale: ask directly.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        }
                    } else {
                        // Already granted, so the wallpaper is set at once.
                        setAsWallpaper(selectedPosition);
                    }
                    handled = true;
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent chooser;
                    if (shareEnabled) {
                        // Shares through a content URI formed from the app's file provider
                        // authority and the asset path, so no copy to storage is needed; the type
                        // is always image/jpeg.
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("image/jpeg");
                        String photoAssetPath = getPhotoAssetPath(itemId);
                        if (photoAssetPath != "") {
                            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.talbetec.hdwallpaper.provider.FileAssetProvider/" + photoAssetPath));
                            chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            // An empty asset path leaves no chooser, so the menu choice is
                            // consumed and nothing opens.
                            chooser = null;
                        }
                    } else {
                        chooser = null;
                    }
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                break;
            default:
                // Items from other groups, such as those added by the superclass, are left to it.
                handled = super.onContextItemSelected(menuItem);
                break;
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before the rest of setup and removed in onDestroy, so the receiver lives
        // exactly as long as the activity.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);
        if (appTheme == -1) {
            appTheme = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery127104_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // A third of the shorter screen side is the starting thumbnail size.
            thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            columnCount = defaultDisplay.getWidth() / thumbnailSize;
            // Integer division may drop a partial column, so the count is rounded up; e.g. width
            // 1000, height 2000: min(333, 666)=333, 1000/333=3, 3 < 3.003 gives 4 columns.
            if (columnCount < (double) defaultDisplay.getWidth() / thumbnailSize) {
                columnCount++;
            }
            // Thumbnails are then shrunk to fill the width exactly: 1000/4=250. For 1080×1920:
            // 360, 3 columns, 360 stays.
            thumbnailSize = defaultDisplay.getWidth() / columnCount;
            // Item sizes never change with content, so the recycler can skip relayout when items
            // change.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built after thumbnailSize is final, since each view holder reads it
            // when created.
            adapter = new PhotoAdapter(this);
            if (layoutMode == 1) {
                // The 4.0f spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        // The ad container is looked up whether or not the recycler was found.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving the receiver registered would leak it
        // past the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, the wallpaper request, is handled here; other codes go to the superclass.
        switch (requestCode) {
            case 2:
                // A denial or an empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies this screen's layout; onCreate looks up R.id.recycler and R.id.contentAdLayout
        // and builds the grid only if the recycler is present.
        setContentView(R.layout.photo_index_main);
    }
}
