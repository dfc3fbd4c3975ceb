package com.ixsarel.kannb.data.params;

import java.io.File;

/**
 * Not a BaseParams; a File field would never pass ParamValidator anyway.
 */
public class FileUploadParams {
    public String token;
    public File file;
    public String fieldName;
    public String fileName;

    public FileUploadParams() {
    }

    public FileUploadParams(String token, File file, String fieldName, String fileName) {
        this.token = token;
        this.file = file;
        this.fieldName = fieldName;
        this.fileName = fileName;
    }
}
