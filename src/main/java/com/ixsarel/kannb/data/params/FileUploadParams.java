/*
 * Groups an upload's token, file, description and share id. It does not extend BaseParams, and its
 * File field is a type ParamValidator rejects.
 */
package com.ixsarel.kannb.data.params;

import java.io.File;

public class FileUploadParams {
    public String token;
    public File file;
    public String desc;
    public String shareId;

    public FileUploadParams() {
    }

    public FileUploadParams(String token, File file, String desc, String shareId) {
        this.token = token;
        this.file = file;
        this.desc = desc;
        this.shareId = shareId;
    }
}
