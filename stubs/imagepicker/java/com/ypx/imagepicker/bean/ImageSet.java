// Stand-in for ypx ImagePicker's ImageSet: an album (folder) of media items.
package com.ypx.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageSet implements Serializable {
    public String id;
    public String name;
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
}
