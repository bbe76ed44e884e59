/*
 * Robolectric tests for the history screen, which lists the files in the app's folder under the
 * public Pictures directory. A test either creates that folder with two PNGs and a text file or
 * leaves it absent, starts the activity, lays out its grid so item views exist, and then checks
 * the item count, the images, the back button, and the delete dialog's OK and Cancel paths.
 */
package com.misalia.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misalia.backgrounderaser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private File folder;

    @Before
    public void setUp() {
        // The folder the history screen is expected to list: a subfolder of public Pictures named
        // by the app_name_folder_nm string.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name_folder_nm));
    }

    /** Makes two small PNGs and one text file in the app's folder. */
    private void makeFiles() throws Exception {
        // mkdirs returns false when the folder already exists, so this also asserts that the test
        // starts without it.
        assertTrue(folder.mkdirs());
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", new File(folder, "a.png"));
        ImageIO.write(new BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "b.png"));
        // A file that is not an image, so the tests show that the screen lists every file, not
        // only pictures.
        Files.write(new File(folder, "c.txt").toPath(), "not a picture".getBytes());
    }

    private static RecyclerView grid(HistoryActivity activity) {
        RecyclerView rvHistory = activity.findViewById(R.id.rvHistory);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rvHistory.measure(1080, 1920);
        rvHistory.layout(0, 0, 1080, 1920);
        return rvHistory;
    }

    @Test
    public void listsEveryFileInTwoColumnsAndBackCloses() throws Exception {
        makeFiles();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rvHistory = grid(activity);

        // Three items: both PNGs and the text file.
        assertEquals(3, rvHistory.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rvHistory.getLayoutManager()).getSpanCount());
        // Paths are taken in the activity's own order so that index i matches adapter position i.
        List<String> paths = activity.GetAllImagePath();
        for (int i = 0; i < paths.size(); i++) {
            // Only PNGs are checked, since the text file decodes to no bitmap and its item has no
            // drawable.
            if (paths.get(i).endsWith(".png")) {
                ImageView icon = rvHistory.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivHGenerateIcon);
                assertNotNull(paths.get(i), icon.getDrawable());
            }
        }

        activity.findViewById(R.id.ivToolBarBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoFolderTheGridIsEmpty() {
        // This test makes no files, so the folder must be absent and the screen must cope with a
        // missing directory.
        assertFalse(folder.exists());
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(0, grid(activity).getAdapter().getItemCount());
    }

    private static AlertDialog tapItem(RecyclerView rvHistory, int position) {
        rvHistory.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click is expected to show an AlertDialog; the latest one shown is the one this tap
        // opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void okDeletesTheTappedFileAndCancelKeepsIt() throws Exception {
        makeFiles();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Captured before the delete so the expected list after it can be derived from this one.
        List<String> before = activity.GetAllImagePath();

        AlertDialog dialog = tapItem(grid(activity), 1);
        assertEquals("Delete", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.delete_item), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main thread, such as refreshing the list, before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(before.get(1)).exists());
        // Removing index 1 from the earlier list gives the expected result: the other two paths,
        // still in the same order.
        before.remove(1);
        // Laid out again so the grid rebinds after the delete and holders match the new positions.
        RecyclerView rvHistory = grid(activity);
        assertEquals(2, rvHistory.getAdapter().getItemCount());
        assertEquals(before, activity.GetAllImagePath());

        // Cancel on the first remaining item must leave both its file and the item count of two
        // unchanged.
        tapItem(rvHistory, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(before.get(0)).exists());
        assertEquals(2, grid(activity).getAdapter().getItemCount());
    }
}
