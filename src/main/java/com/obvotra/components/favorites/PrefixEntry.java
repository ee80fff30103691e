/*
 * Holds one persisted image record for PrefixTable: a file path, a modification time, normal and
 * HD prefix/root URL pairs, and width and height kept as strings.
 */
package com.obvotra.components.favorites;

public class PrefixEntry {

    final PrefixTable owner;
    public long lastModified;
    public String imagePath;
    public String prefix;
    public String rootUrl;
    public String hdPrefix;
    public String hdRootUrl;
    public String width;
    public String height;


    /**
     * Every string field starts as "" and keeps that value when the matching argument is null, so
     * no field is null after construction. This constructor leaves width and height as "".
     */
    public PrefixEntry(PrefixTable prefixTable, String image_path, long last_modified, String rootUrl, String prefix,
                       String hdRootUrl, String hdPrefix) {
        owner = prefixTable;
        lastModified = 0;
        imagePath = "";
        this.prefix = "";
        this.rootUrl = "";
        this.hdPrefix = "";
        this.hdRootUrl = "";
        width = "";
        height = "";

        if (image_path != null)
            imagePath = image_path;

        if (rootUrl != null)
            this.rootUrl = rootUrl;

        if (prefix != null)
            this.prefix = prefix;

        if (hdRootUrl != null)
            this.hdRootUrl = hdRootUrl;

        if (hdPrefix != null)
            this.hdPrefix = hdPrefix;

        lastModified = last_modified;
    }

    /**
     * Adds width and height to the seven-argument form, keeping the same null-to-empty rule.
     */
    public PrefixEntry(PrefixTable prefixTable, String image_path, long last_modified, String root_url, String prefix,
                       String hd_root_url, String hd_prefix, String width, String height) {
        this(prefixTable, image_path, last_modified, root_url, prefix, hd_root_url, hd_prefix);

        if (width != null)
            this.width = width;

        if (height != null)
            this.height = height;
    }
}
