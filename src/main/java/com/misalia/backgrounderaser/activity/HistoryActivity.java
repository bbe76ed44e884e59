/*
 * Shows every entry of the app's folder under the shared Pictures directory as a two-column grid,
 * and deletes an entry after the user confirms. The activity and its HistoryAdapter share one list
 * instance, imgList, which notifyAdapter empties and refills from disk before telling the adapter
 * to redraw. Tapping an item reports its position back here. The position is used to index that
 * same list, and after a delete the adapter is rebuilt so the grid reloads from the folder.
 */
package com.misalia.backgrounderaser.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misalia.backgrounderaser.R;
import com.misalia.backgrounderaser.adapter.HistoryAdapter;
import com.misalia.backgrounderaser.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private ImageView ivToolBarBack;
    private TextView tvToolBarTitle;
    private RecyclerView rvHistory;
    private HistoryAdapter historyAdapter;
    /**
     * Handed to HistoryAdapter by reference, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<String> imgList = new ArrayList<String>();
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLocale(this);
        setContentView(R.layout.activity_history);
        init();
        setup();
    }

    private void init() {
        ivToolBarBack = findViewById(R.id.ivToolBarBack);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        rvHistory = findViewById(R.id.rvHistory);
    }

    private void setup() {
        // Must be set before setAdapter runs, because GetAllImagePath lists this folder.
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + getResources().getString(R.string.app_name_folder_nm);
        ivToolBarBack.setOnClickListener(view -> finish());
        tvToolBarTitle.setText(getResources().getString(R.string.history));
        setAdapter();
    }

    private void setAdapter() {
        historyAdapter = new HistoryAdapter(imgList, HistoryActivity.this);
        rvHistory.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rvHistory.setAdapter(historyAdapter);
        // The position given here indexes imgList as it was last loaded, which deleteDialog relies
        // on.
        historyAdapter.setOnItemClickListner(position -> deleteDialog(position));
        notifyAdapter();
    }

    private void notifyAdapter() {
        // Clearing and refilling the same list, instead of assigning a new one, keeps the
        // adapter's reference valid.
        imgList.clear();
        imgList.addAll(GetAllImagePath());
        Log.d("TAG", "list: -=--=-=>>>" + imgList.size());
        historyAdapter.notifyDataSetChanged();
    }

    public List<String> GetAllImagePath() {
        // No filter is applied: each entry, including any subfolder, is added, in the order
        // listFiles returns.
        File[] files = new File(path).listFiles();
        List<String> list = new ArrayList<String>();
        // The folder does not exist until the first image is saved
        if (files == null) {
            return list;
        }
        for (int i = 0; i < files.length; i++) {
            list.add(files[i].getPath());
        }
        return list;
    }

    private void deleteDialog(int position) {
        new AlertDialog.Builder(HistoryActivity.this).setTitle(getResources().getString(R.string.delete))
                .setMessage(getResources().getString(R.string.delete_item))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the file is already gone, exists() is false and nothing is deleted,
                        // but the list is still reloaded below.
                        File file = new File(imgList.get(position));
                        if (file.exists()) {
                            if (file.delete()) {
                                System.out.println("file Deleted :" + imgList.get(position));
                            } else {
                                System.out.println("file not Deleted :" + imgList.get(position));
                            }
                        }
                        dialog.dismiss();
                        // Builds a fresh adapter and re-reads the folder, so the grid matches the
                        // disk whether or not the delete succeeded.
                        setAdapter();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

}
