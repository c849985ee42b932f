/*
 * Measures an object by Java-serializing it into memory and counting the bytes, which include the
 * stream header. Null input gives 0, as does any IOException, including the one thrown for an
 * object that is not Serializable.
 */
package com.taldaro.sizing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ObjectSizeCalculator {
    public static int measureSerializedSize(Object object) {
        int objectSize = 0;
        if (object != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                // Flushing and closing push the stream's buffered data into the byte array before
                // it is read.
                objectOutputStream.flush();
                objectOutputStream.close();

                byte[] objectBytes = byteArrayOutputStream.toByteArray();
                objectSize = (objectBytes != null) ? objectBytes.length : 0;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return objectSize;
    }
}
