/*
 * Describes one upload request: a source path, a destination path and a progress listener, all set
 * by the constructor or by the setters.
 */
package com.zenribex.dmsdk.model;

public class DMUpload extends Request {

    private String srcPath;

    private String desPath;

    private OnProgressChangeListener listener;

    /**
     * Leaves both paths and the listener null; since the fields are private, only the setters can
     * fill them afterwards.
     */
    public DMUpload() {

    }

    public DMUpload(String srcPath, String desPath, OnProgressChangeListener listener) {
        this.srcPath = srcPath;
        this.desPath = desPath;
        this.listener = listener;
    }

    public String getDesPath() {
        return desPath;
    }

    public OnProgressChangeListener getProgressListener() {
        return listener;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setDesPath(String desPath) {
        this.desPath = desPath;
    }

    public void setProgressListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

}
