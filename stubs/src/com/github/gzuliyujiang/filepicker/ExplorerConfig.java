// Stand-in for the file picker's settings.
package com.github.gzuliyujiang.filepicker;

import android.content.Context;
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;
import java.io.File;

public class ExplorerConfig {
    private File rootDir;
    private boolean loadAsync, showHideDir;
    private String[] allowExtensions;
    private int explorerMode;
    private OnFilePickedListener onFilePickedListener;

    public ExplorerConfig(Context context) {}

    public File getRootDir() { return rootDir; }
    public void setRootDir(File rootDir) { this.rootDir = rootDir; }
    // Listing is always done at once in the stand-in.
    public boolean isLoadAsync() { return loadAsync; }
    public void setLoadAsync(boolean loadAsync) { this.loadAsync = loadAsync; }
    public boolean isShowHideDir() { return showHideDir; }
    public void setShowHideDir(boolean showHideDir) { this.showHideDir = showHideDir; }
    public String[] getAllowExtensions() { return allowExtensions; }
    public void setAllowExtensions(String[] allowExtensions) { this.allowExtensions = allowExtensions; }
    // Only file picking is done by the stand-in, whatever the mode.
    public int getExplorerMode() { return explorerMode; }
    public void setExplorerMode(int explorerMode) { this.explorerMode = explorerMode; }
    public OnFilePickedListener getOnFilePickedListener() { return onFilePickedListener; }
    public void setOnFilePickedListener(OnFilePickedListener listener) { onFilePickedListener = listener; }
}
