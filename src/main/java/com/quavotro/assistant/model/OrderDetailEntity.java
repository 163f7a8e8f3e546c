/*
 * Holds one order's detail reply. DataBean gathers the order id, serial number and pickup code,
 * two status objects, the shipping and payment methods, the receiver, the pickup store name, three
 * timestamps, courier data, a memo, the money fields and the item list. StatusBean and MethodBean
 * are each reused for two fields, so one class carries two different objects, and fields that a
 * given object lacks stay null.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/order/view.jhtml and member/trade/scanView.jhtml: one order, with its status, receiver,
 * shipping and payment methods, pickup store and items. Times are epoch milliseconds (0 = none).
 */
public class OrderDetailEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String sn;
        /**
         * A String, so a code such as "001234" keeps the leading zeros that an int would drop.
         */
        private String pickUpCode;
        private StatusBean finalOrderStatus;
        private StatusBean descModel;
        private MethodBean shippingMethod;
        private MethodBean paymentMethod;
        private ReceiverModelBean receiverModel;
        /**
         * Only the store's name as a String here, not the id-and-name object that
         * EmployeeInfoEntity uses.
         */
        private String deliveryCenter;
        /**
         * The long times default to 0, which means none, so check for 0 before formatting any of
         * them as a time.
         */
        private long deliveryDate;
        private long create_date;
        private long pay_date;
        private String trackingNo;
        private String deliveryCorpName;
        private String memo;
        /**
         * The money fields are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004;
         * round to two places before display. Nothing here derives amount from freight or the
         * discounts.
         */
        private double amount;
        private double freight;
        private double discount;
        private double couponDiscount;
        private double promotionDiscount;
        /**
         * Null, not empty, when nothing sets it.
         */
        private List<OrderItemsBean> orderItems;

        public int getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getPickUpCode() {
            return pickUpCode;
        }

        public StatusBean getFinalOrderStatus() {
            return finalOrderStatus;
        }

        public StatusBean getDescModel() {
            return descModel;
        }

        public MethodBean getShippingMethod() {
            return shippingMethod;
        }

        public MethodBean getPaymentMethod() {
            return paymentMethod;
        }

        public ReceiverModelBean getReceiverModel() {
            return receiverModel;
        }

        public String getDeliveryCenter() {
            return deliveryCenter;
        }

        public long getDeliveryDate() {
            return deliveryDate;
        }

        public long getCreate_date() {
            return create_date;
        }

        public long getPay_date() {
            return pay_date;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public String getDeliveryCorpName() {
            return deliveryCorpName;
        }

        public String getMemo() {
            return memo;
        }

        public double getAmount() {
            return amount;
        }

        public double getFreight() {
            return freight;
        }

        public double getDiscount() {
            return discount;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public double getPromotionDiscount() {
            return promotionDiscount;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        /** finalOrderStatus {status, desc} and descModel {desc}. */
        public static class StatusBean {
            private String status;
            private String desc;

            public String getStatus() {
                return status;
            }

            public String getDesc() {
                return desc;
            }
        }

        /** shippingMethod (F2F, TPL) and paymentMethod (online, offline): {method, name}. */
        public static class MethodBean {
            private String method;
            private String name;

            public String getMethod() {
                return method;
            }

            public String getName() {
                return name;
            }
        }

        public static class ReceiverModelBean {
            private String consignee;
            private String phone;
            private String address;

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class OrderItemsBean {
            private String fullName;
            private String thumbnail;
            private double price;
            /**
             * price and originalPrice are kept as two separate values; nothing in this class
             * derives one from the other.
             */
            private double originalPrice;
            /**
             * An int that reads as 0 when absent.
             */
            private int quantity;
            /**
             * The item's variant values as Strings; each is null when nothing sets it.
             */
            private String spec;
            private String color;

            public String getFullName() {
                return fullName;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public double getPrice() {
                return price;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getSpec() {
                return spec;
            }

            public String getColor() {
                return color;
            }
        }
    }
}
