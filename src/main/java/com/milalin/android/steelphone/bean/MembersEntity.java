package com.milalin.android.steelphone.bean;

/**
 * Reply of yellow/detail.htm: one dealer of the yellow pages.
 */
public class MembersEntity extends BaseEntity {
    private MembersBean member;

    public MembersBean getMember() {
        return member;
    }

    /** A dealer: its name, city, the breeds it deals in, telephone and address. */
    public static class MembersBean {
        private String memberId;
        private String memberName;
        private String city;
        private String mainIndustrys;
        private String tel;
        private String address;

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getCity() {
            return city;
        }

        public String getMainIndustrys() {
            return mainIndustrys;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }
    }
}
