// Stand-in for the file picker dialog: lists ".." (below the root), folders, then the allowed files;
// a folder opens, a file is handed to the listener and the dialog closes.
package com.github.gzuliyujiang.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePicker {
    private final Activity activity;
    private ExplorerConfig config;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;

    public FilePicker(Activity activity) { this.activity = activity; }

    public void setExplorerConfig(ExplorerConfig config) { this.config = config; }

    public void show() {
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File f = entries.get(position);
            if (f.isDirectory()) open(f);
            else {
                dialog.dismiss();
                if (config.getOnFilePickedListener() != null) config.getOnFilePickedListener().onFilePicked(f);
            }
        });
        dialog = new AlertDialog.Builder(activity).setView(list).setNegativeButton("取消", null).create();
        open(config.getRootDir());
        dialog.show();
    }

    private void open(File dir) {
        entries.clear();
        adapter.clear();
        if (!dir.equals(config.getRootDir())) add(dir.getParentFile(), "..");
        File[] files = dir.listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files);
        for (File f : files) if (f.isDirectory() && (config.isShowHideDir() || !f.isHidden())) add(f, f.getName() + "/");
        for (File f : files) if (f.isFile() && allowed(f.getName())) add(f, f.getName());
        dialog.setTitle(dir.getPath());
    }

    private void add(File f, String label) {
        entries.add(f);
        adapter.add(label);
    }

    private boolean allowed(String name) {
        String[] exts = config.getAllowExtensions();
        if (exts == null || exts.length == 0) return true;
        String lower = name.toLowerCase(Locale.ROOT);
        for (String e : exts) {
            String ext = e.trim().toLowerCase(Locale.ROOT);
            if (ext.startsWith(".")) ext = ext.substring(1);
            if (ext.isEmpty() || lower.endsWith("." + ext)) return true;
        }
        return false;
    }
}
