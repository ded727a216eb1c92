/*
 * Holds a list of Addresses entries, each with an id, address text, receiver, postcode and contact
 * phone, on top of BaseModel's request fields. The getters pass every field through
 * nullStrToEmpty, but toString reads the fields directly.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 获取多个地址信息实体类
 */
public class GetAddressModel extends BaseModel {

    /**
     * Null until setAddresses is called. It is stored by reference.
     */
    private List<Addresses> addresses;

    public List<Addresses> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Addresses> addresses) {
        this.addresses = addresses;
    }

    public class Addresses{
        private String address;
        private String id;
        private String receiver;
        private String postcode;
        private String linkPhone;

        public String getAddress() {
            return StringUtils.nullStrToEmpty(address);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceiver() {
            return StringUtils.nullStrToEmpty(receiver);
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getPostcode() {
            return StringUtils.nullStrToEmpty(postcode);
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getLinkPhone() {
            return StringUtils.nullStrToEmpty(linkPhone);
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        @Override
        public String toString() {
            // Built from the raw fields, so an unset value prints as "null". Address and id are
            // left out. Labels follow values with no separator: receiver "A" and postcode "100"
            // give "receiver = Apostcode = 100linkPhone = ...".
            return "receiver = " + receiver + "postcode = " + postcode + "linkPhone = " + linkPhone;
        }
    }

}
