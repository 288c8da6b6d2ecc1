/*
 * Stand-in for the image selector library (com.yongchun.library), which no registry serves: a small working
 * replacement. It lists the image files in the device's Pictures and DCIM folders to pick one (single mode) or up
 * to the maximum (multiple mode), or in the video mode takes one camera picture, and returns their paths as the
 * ArrayList<String> extra "outputList" with RESULT_OK; backing out gives RESULT_CANCELED.
 */
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the found image paths in a plain checkable list, or opens the camera for one shot, and
 * hands the chosen paths back through the result intent.
 */
public class ImageSelectorActivity extends Activity {
    public static final String REQUEST_OUTPUT = "outputList";
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;
    private static final int REQUEST_CAMERA = 1;

    private int maxNum;
    private File cameraFile;
    private final ArrayList<String> images = new ArrayList<>();

    /**
     * Only the maximum, the mode and the video flag are stored; the camera, preview, crop and span
     * arguments are ignored in this stub, unlike the library's selector, which uses them for its
     * camera tile, preview, cropping and grid.
     */
    public static Intent getInitIntent(Context context, int maxSelectNum, int mode, boolean enableCamera,
                                       boolean enablePreview, boolean enableCrop, int spanCount, boolean video) {
        return new Intent(context, ImageSelectorActivity.class).putExtra("maxSelectNum", maxSelectNum)
                .putExtra("mode", mode).putExtra("video", video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNum = getIntent().getIntExtra("maxSelectNum", 1);
        if (getIntent().getBooleanExtra("video", false)) {
            cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
            startActivityForResult(camera, REQUEST_CAMERA);
            return;
        }
        boolean single = getIntent().getIntExtra("mode", MODE_MULTIPLE) == MODE_SINGLE;
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        ListView list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, images));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (single) {
                finishWith(images.get(position));
            } else if (list.getCheckedItemCount() > maxNum) {
                list.setItemChecked(position, false);
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            ArrayList<String> picked = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                if (list.isItemChecked(i)) {
                    picked.add(images.get(i));
                }
            }
            finishWith(picked.toArray(new String[0]));
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file.getPath());
            }
        }
    }

    private void finishWith(String... paths) {
        ArrayList<String> output = new ArrayList<>();
        for (String path : paths) {
            output.add(path);
        }
        setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, output));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && cameraFile.exists()) {
            finishWith(cameraFile.getPath());
        } else {
            finish();
        }
    }
}
