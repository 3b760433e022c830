package com.branobex.gxw520.model.good_detail;

import java.io.Serializable;
import java.util.List;

/**
 * One attribute of a good (e.g. colour) with its values; open and selectAttributeName
 * are the state of the filter drawer.
 */
public class AttributeList implements Serializable {

    private List<Attribute> attribute;
    private String attrName;
    private boolean open;
    private String selectAttributeName;

    public List<Attribute> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<Attribute> attribute) {
        this.attribute = attribute;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public String getSelectAttributeName() {
        return selectAttributeName;
    }

    public void setSelectAttributeName(String selectAttributeName) {
        this.selectAttributeName = selectAttributeName;
    }
}
