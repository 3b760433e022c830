package com.branobex.gxw520.model.SpecificChina_home;

import java.io.Serializable;

/** 农业版块的分享信息；随 SpecificSortInfo 经 Intent 传递，程序不读取它的字段。 */
public class Share implements Serializable {
}
