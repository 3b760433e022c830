package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;
import java.util.List;

/**
 * The selectable attributes of a good.
 */
public class Selected implements Serializable {

    private List<AttributeList> attributeList;

    public List<AttributeList> getAttributeList() {
        return attributeList;
    }
}
