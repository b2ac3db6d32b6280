/*
 * A code and name pair; it has getters only, so it is read-only once deserialized.
 */
package com.cynelin.android.communication.json;

import java.io.Serializable;

public class DictionaryBean implements Serializable {

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
