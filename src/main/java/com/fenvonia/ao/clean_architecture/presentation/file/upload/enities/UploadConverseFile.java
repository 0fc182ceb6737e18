/*
 * Extends the upload file description with a converse type, a converse id and a flag value, all
 * kept as strings and exposed only through getters. The file path, name and position are passed up
 * to the base class.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.upload.enities;

public class UploadConverseFile extends UploadFile {

    private String converseType;

    private String converseId;

    private String reqESignFlag;

    public UploadConverseFile(String filePath,
                              String fileName,
                              int position,
                              String converseType,
                              String converseId,
                              String reqESignFlag) {
        // The base constructor takes the position first, which is a different order from this
        // constructor's parameters.
        super(position, filePath, fileName);
        // None of these values are checked, so null strings are stored exactly as given.
        this.converseType = converseType;
        this.converseId = converseId;
        this.reqESignFlag = reqESignFlag;
    }

    public String getConverseType() {
        return converseType;
    }

    public String getConverseId() {
        return converseId;
    }

    public String getReqESignFlag() {
        return reqESignFlag;
    }
}
