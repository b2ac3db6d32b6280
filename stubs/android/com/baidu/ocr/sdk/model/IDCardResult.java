// Stand-in for the Baidu OCR SDK's ID card answer.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String name, gender, idNumber;

    public String getName() { return name; }
    public String getGender() { return gender; }
    public String getIdNumber() { return idNumber; }
}
