package com.dordalia.app.libraries.zero_knowledge.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Checksum {
    /**
     * Returns the MD5 of the file's bytes as 32 lowercase hex digits, or null if the file cannot
     * be read.
     */
    public static String generate(File file) {
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");

            //Get file input stream for reading the file content
            FileInputStream fis = new FileInputStream(file);

            //Create byte array to read data in chunks
            byte[] byteArray = new byte[1024*1024];
            int bytesCount = 0;

            //Read file data and update in message digest
            while ((bytesCount = fis.read(byteArray)) != -1) {
                // Only the bytesCount bytes actually read are hashed. The last chunk is usually
                // shorter than the 1 MiB buffer.
                md.update(byteArray, 0, bytesCount);
            };

            //close the stream; We don't need it now.
            fis.close();

            //Get the hash's bytes
            byte[] bytes = md.digest();

            //Convert it to hexadecimal format
            StringBuffer sb = new StringBuffer("");
            for(int i=0; i < bytes.length ;i++)
            {
                // Adding 0x100 forces three hex digits, and dropping the first one keeps the
                // leading zero. For example, 0x0a becomes 0x10a, then "10a", then "0a".
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
