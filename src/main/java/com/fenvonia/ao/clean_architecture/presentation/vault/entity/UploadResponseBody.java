/*
 * Mutable progress report for one upload. It carries the caller's position, the file name, file
 * counts, a progress value, a completion flag and any error. Fields that a constructor does not
 * receive start at Java defaults: progress 0, isCompleted false, throwable null.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

public class UploadResponseBody {

    private int position;
    private String fileName;
    private int countFiles;
    /**
     * Starts at 0 with either constructor, and only setCountUploadedFiles changes it.
     */
    private int countUploadedFiles;
    /**
     * Holds the reported failure, if any; it stays null until setThrowable is called.
     */
    private Throwable throwable;
    private boolean isCompleted;
    private int progress;

    public UploadResponseBody(int position, int countFiles, String fileName) {
        this.position = position;
        this.countFiles = countFiles;
        this.fileName = fileName;
    }

    /**
     * Leaves countFiles at 0 until setCountFiles is called.
     */
    public UploadResponseBody(int position, String fileName) {
        this.position = position;
        this.fileName = fileName;
    }


    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public String getFileName() {
        return fileName;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public int getPosition() {
        return position;
    }

    public int getCountUploadedFiles() {
        return countUploadedFiles;
    }

    public void setCountUploadedFiles(int countUploadedFiles) {
        this.countUploadedFiles = countUploadedFiles;
    }

    public int getCountFiles() {
        return countFiles;
    }

    public void setCountFiles(int countFiles) {
        this.countFiles = countFiles;
    }
}
