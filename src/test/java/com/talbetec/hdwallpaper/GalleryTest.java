/*
 * Robolectric tests drive the gallery as a user would on a 360x640 dp extra-extra-high-density
 * screen: launch the grid, tap a photo, go Up, and long-press for the wallpaper and share actions.
 * They also exercise ImageLoader with ThumbnailTarget directly. Helpers start the launcher
 * activity, reach grid items through their view holders, build long-press menus and pump the main
 * looper until asynchronous loads arrive. Photos are checked against the asset files in DIR,
 * either byte for byte or by one decoded pixel.
 */
package com.talbetec.hdwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GalleryTest {
    /**
     * Must match the folder that Gallery127104_Content prefixes to each photo file name.
     */
    private static final String DIR = "Gallery127104/gallery_740589_578290_127104/";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as the README's start command does. */
    private Gallery127104 start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here first if the manifest's launcher stops being the grid activity.
        assertEquals(Gallery127104.class.getName(), launch.getComponent().getClassName());
        // setup() creates, starts, resumes and shows the activity, so the RecyclerView has laid
        // out its first holders.
        return Robolectric.buildActivity(Gallery127104.class, launch).setup().get();
    }

    private static RecyclerView.ViewHolder holder(Gallery127104 gallery, int position) {
        // Returns null for a position not laid out; callers assume it is laid out, else they
        // throw.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position);
    }

    private static Menu longPress(Gallery127104 gallery, int position) {
        // Fills a fresh context menu from the item view, as its long press would; no touch is
        // simulated.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        holder(gallery, position).itemView.createContextMenu(menu);
        return menu;
    }

    /** Runs the main looper until the loader has delivered an image to each view. */
    private static void awaitImages(ImageView... views) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            // The loader decodes on its own thread and posts results to the main looper, which
            // only runs here when idled; the sleep lets the decoding thread make progress.
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (ImageView view : views) {
                all &= view.getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("images not loaded");
    }

    private byte[] photoBytes(int position) throws Exception {
        // Uses the same file-name array as the app, so position i maps to the same asset.
        try (InputStream stream = app.getAssets().open(DIR + app.getResources().getStringArray(R.array.Gallery127104_photo_files)[position])) {
            return stream.readAllBytes();
        }
    }

    private void assertShowsPhoto(ImageView view, int position) throws Exception {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        byte[] bytes = photoBytes(position);
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // One pixel stands for the whole image, so each photo must be at least 49 pixels wide and
        // tall.
        assertEquals(photo.getPixel(48, 48), shown.getPixel(48, 48));
    }

    @Test
    public void launcherShowsPhotoGrid() throws Exception {
        Gallery127104 gallery = start();
        assertEquals(app.getString(R.string.Gallery127104_activity_title), gallery.getActionBar().getTitle().toString());
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        // A 1080 pixel wide screen gives 3 columns of 360.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        ImageView[] thumbnails = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            thumbnails[i] = holder(gallery, i).itemView.findViewById(R.id.thumbnail);
        }
        // All four loads queue on the loader's single thread; the wait ends only once every
        // thumbnail has an image.
        awaitImages(thumbnails);
        for (int i = 0; i < 4; i++) {
            assertShowsPhoto(thumbnails[i], i);
        }
    }

    @Test
    public void loaderCacheAnswersAtOnceAndDropsRebound() throws Exception {
        String path = DIR + "photo1.jpg";
        ImageView view = new ImageView(app);
        view.setTag(path);
        ImageLoader loader = ImageLoader.getInstance(app);
        // The first load misses the cache and returns null; the tag set just before lets the
        // target accept the delivered image.
        assertNull(loader.load(path, new ThumbnailTarget(view, path)));
        awaitImages(view);
        // onLoaded clears the tag once it sets the image.
        assertNull(view.getTag());
        // The second load hits the cache and returns before the target is used, so null is
        // accepted there.
        assertSame(view.getDrawable(), loader.load(path, null));

        ImageView rebound = new ImageView(app);
        ThumbnailTarget target = new ThumbnailTarget(rebound, path);
        // Rebinding to another photo changes the tag, so the late image for path must be dropped
        // and the new tag kept.
        rebound.setTag(DIR + "photo2.jpg");
        target.onLoaded((BitmapDrawable) view.getDrawable());
        assertNull(rebound.getDrawable());
        assertEquals(DIR + "photo2.jpg", rebound.getTag());
    }

    @Test
    public void tapOpensPhotoAndUpReturns() throws Exception {
        Gallery127104 gallery = start();
        holder(gallery, 1).itemView.performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery127104_Content.class.getName(), open.getComponent().getClassName());
        // The second item (position 1) must pass index 1 to the detail screen.
        assertEquals(1, open.getIntExtra("index_position", -1));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Built from the very intent the grid started, so the extra arrives as it would in the
        // app.
        Gallery127104_Content content = Robolectric.buildActivity(Gallery127104_Content.class, open).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        awaitImages(photo);
        assertShowsPhoto(photo, 1);
        // Up goes through AndromoActivity.onOptionsItemSelected, which starts the first parent
        // class and finishes this screen.
        shadowOf(content).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(content).getNextStartedActivity();
        assertEquals(Gallery127104.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(content.isFinishing());
    }

    @Test
    public void longPressSetsWallpaper() throws Exception {
        // Granting write permission first skips the request path covered in
        // wallpaperMenuAndPermissionBranches.
        shadowOf(app).grantPermissions(WRITE);
        Gallery127104 gallery = start();
        Menu menu = longPress(gallery, 0);
        assertEquals(2, menu.size());
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        gallery.onContextItemSelected(menu.getItem(0));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Goku VS Jiren HD Wallpaper");
        File file = new File(folder, "wallpaper.jpg");
        // The photo must be copied byte for byte into a subfolder of the public Pictures
        // directory.
        assertArrayEquals(photoBytes(0), Files.readAllBytes(file.toPath()));
        // The first insert recorded by the shadow resolver must register the written file in the
        // _data column.
        ShadowContentResolver.InsertStatement insert = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        assertEquals(file.getAbsolutePath(), insert.getContentValues().getAsString("_data"));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.set_as_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", attach.getAction());
        assertEquals("image/*", attach.getType());
        // Stripping the row id from the Uri must leave the external images table Uri.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(attach.getData()));

        // Choosing wallpaper again must not overwrite the first copy; the second gets a numbered
        // name.
        gallery.onContextItemSelected(menu.getItem(0));
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperMenuAndPermissionBranches() {
        // With this manufacturer DeviceUtils reports no wallpaper action, so the menu keeps one
        // item.
        ShadowBuild.setManufacturer("Amazon");
        Menu amazonMenu = longPress(start(), 0);
        assertEquals(1, amazonMenu.size());
        assertEquals(3, amazonMenu.getItem(0).getGroupId());
        // Restored so the later launches in this test offer the wallpaper item again.
        ShadowBuild.setManufacturer("Google");

        Gallery127104 gallery = start();
        // Without write permission, choosing wallpaper must request it with request code 2.
        gallery.onContextItemSelected(longPress(gallery, 1).getItem(0));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);

        gallery = start();
        // When a rationale should be shown, the app must show a dialog and request nothing until
        // its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        gallery.onContextItemSelected(longPress(gallery, 1).getItem(0));
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button click through a main-looper message, so the looper is
        // idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // Cleared so that a null next activity proves a denied result started nothing.
        shadowOf(gallery).clearNextStartedActivities();
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // A grant for code 2 resumes the wallpaper action and opens the ATTACH_DATA chooser.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", attach.getAction());
    }

    @Test
    public void longPressSharesPhoto() throws Exception {
        Gallery127104 gallery = start();
        Menu menu = longPress(gallery, 2);
        // Index 1 of the long-press menu is the share item, here for the third photo.
        gallery.onContextItemSelected(menu.getItem(1));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(app.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared content Uri back through the resolver must give the asset's exact
        // bytes.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(photoBytes(2), in.readAllBytes());
        }
    }
}
