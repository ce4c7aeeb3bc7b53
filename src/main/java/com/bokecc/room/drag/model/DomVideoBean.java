/*
 * Models a dom sync message as Gson maps it. It holds the sender and a value with the element
 * type, operation, rid and receive time. The value also holds a data block with display modes,
 * position, properties and scroll target. Position extends CCDomPosition with a stacking order and
 * a second saved position. The property block extends DocPageInfo, so one object carries both the
 * document's settings and its page info. Setters exist for operation, rid, data and most data
 * fields, so code can alter a parsed message. The type, receive time, scroll target and normal
 * position only hold what parsing supplied.
 */
package com.bokecc.room.drag.model;

/**
 * dom 同步消息（Gson）：文档、视频、插播、屏幕共享在画板上的位置与操作
 */
public class DomVideoBean {

    /**
     * No serialized-name annotation is shown, so Gson maps each JSON key to the field of the same
     * name, here message_from. Renaming any field in these classes changes which key it reads.
     */
    private String message_from;
    private ValueBean value;

    public String getMessage_from() {
        return message_from;
    }

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {

        private String type;
        private String operation;
        private String rid;
        /**
         * Receive time as a long with a getter only; nothing in this class sets it.
         */
        private long receiveTime;
        private DataBean data;

        public String getType() {
            return type;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            /** 1 普通，2 拖动，3 全屏 */
            private int display;
            private int pptDisplay;
            private PositionBean position;
            private PropertyBean property;
            /**
             * Scroll target as ratios in DocScrollData; there is no setter, so only parsing fills
             * it.
             */
            private DocScrollData scrollTo;

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public int getPptDisplay() {
                return pptDisplay;
            }

            public void setPptDisplay(int pptDisplay) {
                this.pptDisplay = pptDisplay;
            }

            public PositionBean getPosition() {
                return position;
            }

            public void setPosition(PositionBean position) {
                this.position = position;
            }

            public PropertyBean getProperty() {
                return property;
            }

            public void setProperty(PropertyBean property) {
                this.property = property;
            }

            public DocScrollData getScrollTo() {
                return scrollTo;
            }

            /**
             * Adds two things to the inherited CCDomPosition: a z-index, and a second
             * CCDomPosition kept as normalPosition.
             */
            public static class PositionBean extends CCDomPosition {

                /**
                 * Stacking order; the accessors are getzIndex and setzIndex, so Gson and callers
                 * both see the lowercase-z name.
                 */
                private int zIndex;
                /**
                 * A separate nested position with a getter but no setter, so it is present only if
                 * the message carried it.
                 */
                private CCDomPosition normalPosition;

                public int getzIndex() {
                    return zIndex;
                }

                public void setzIndex(int zIndex) {
                    this.zIndex = zIndex;
                }

                public CCDomPosition getNormalPosition() {
                    return normalPosition;
                }

            }

            /**
             * 文档属性，也作为该文档的页信息使用
             */
            public static class PropertyBean extends DocPageInfo {

                /**
                 * useSDK has both accessors, while mode and userid below have setters only, so
                 * this class never reads those two back.
                 */
                private boolean useSDK;
                private int mode;
                private String userid;

                public boolean isUseSDK() {
                    return useSDK;
                }

                public void setUseSDK(boolean useSDK) {
                    this.useSDK = useSDK;
                }

                public void setMode(int mode) {
                    this.mode = mode;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }
            }
        }
    }
}
