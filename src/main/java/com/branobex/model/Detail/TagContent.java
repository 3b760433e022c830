/*
 * Empty Serializable type: instances carry no fields or data.
 */
package com.branobex.model.Detail;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TagContent  implements Serializable {
}
