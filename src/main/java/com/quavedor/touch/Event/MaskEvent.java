package com.quavedor.touch.Event;

/**
 * NIM notification code 10: mask type (0 removes the blur, 2 restores it).
 */
public class MaskEvent {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Defaults to 0 if never set, which is the value that removes the blur.
         */
        private int maskType;

        public int getMaskType() { return maskType; }
    }
}
