// Stand-in for Fetch 1.x's Request (com.tonyodev.fetch.request): a URL and the file it is saved to (dirPath/fileName).
package com.tonyodev.fetch.request;

import java.io.File;

public class Request {

    private final String url;
    private final String filePath;

    public Request(String url, String dirPath, String fileName) {
        this.url = url;
        this.filePath = new File(dirPath, fileName).getPath();
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
