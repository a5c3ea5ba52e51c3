/*
 * Holds a JSON payload laid out for Gson, with a flat set of string, list and object values plus a
 * nested "data" object whose own "data" array carries records with the same keys. Gson binds the
 * outer fields straight from their snake_case names. Each record's fields carry a trailing X and
 * are bound back to the unsuffixed keys through @SerializedName. A "labor_range_id" object is read
 * at both levels into a small holder keyed by the string "2". Every method only reads or replaces
 * one field, so no call order is needed, and keys absent from the JSON leave their fields null.
 */
package torrerel.com.torrerel.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZtbBean {

    /**
     * Times stay as the raw text sent in the JSON; this class never parses or validates them, so
     * "" or any other format is stored unchanged.
     */
    private String apply_time;
    private String approval_time;
    private String approver_id;
    /**
     * Nested wrapper for the shape "data": {"data": [ ... ]}, so reaching one record takes
     * getData().getData().get(i), and either level may be null when its key is absent.
     */
    private DataBeanX data;
    /**
     * Lists are stored and returned by reference, so changing a list a getter hands back changes
     * this bean too; an empty JSON array gives an empty list, while a missing key gives null.
     */
    private List<String> em_id;
    private String em_name;
    /**
     * Typed as Object, so Gson picks the runtime class from the JSON value: String, Double for any
     * number, Boolean, a List, a map for an object, or null; callers must check the type before
     * casting.
     */
    private Object img;
    /**
     * If the JSON sends a number or boolean for a String field, Gson stores its text form, e.g. 7
     * becomes "7"; a JSON object or array in a String slot makes the parse fail instead.
     */
    private String labor_a;
    private String labor_address;
    private String labor_b;
    private String labor_birthday;
    private String labor_card;
    private String labor_data_type;
    private String labor_description;
    private String labor_gender;
    private String labor_handheld_identity_card;
    private String labor_id;
    private String labor_name;
    private String labor_nation;
    private String labor_profession_id;
    private String labor_status;
    private String parent_company_id;
    private String region_name;
    private String user_id;
    private String user_type;
    /**
     * Each element must be a whole JSON number that fits in an int; a value such as 1.5, or one
     * past the int range, makes the parse throw rather than being rounded.
     */
    private List<Integer> range_id;
    private List<String> region;
    /**
     * Holds the outer ZtbBean.LaborRangeIdBean, which is a separate type from the same-named class
     * nested in DataBean, so a value read here cannot be handed to a record's setter without
     * copying its list across.
     */
    private LaborRangeIdBean labor_range_id;

    /**
     * Maps a JSON object by its single key "2"; Gson skips any other keys inside that object, and
     * a missing "2" leaves rangeTwo null.
     */
    public static class LaborRangeIdBean {
        /**
         * The annotation is needed because a Java field name cannot be the digit string "2";
         * serializing this class writes the key back as "2" as well.
         */
        @SerializedName("2")
        private List<String> rangeTwo;


        public List<String> getRangeTwo() {
            return rangeTwo;
        }

        public void setRangeTwo(List<String> rangeTwo) {
            this.rangeTwo = rangeTwo;
        }

    }

    public String getApply_time() {
        return apply_time;
    }

    public String getApproval_time() {
        return approval_time;
    }

    public String getApprover_id() {
        return approver_id;
    }

    /**
     * Returns the wrapper, not the record list; a second getData() on the result reaches the
     * records.
     */
    public DataBeanX getData() {
        return data;
    }

    public List<String> getEm_id() {
        return em_id;
    }

    public String getEm_name() {
        return em_name;
    }

    public Object getImg() {
        return img;
    }

    public String getLabor_a() {
        return labor_a;
    }

    public String getLabor_address() {
        return labor_address;
    }

    public String getLabor_b() {
        return labor_b;
    }

    public String getLabor_birthday() {
        return labor_birthday;
    }

    public String getLabor_card() {
        return labor_card;
    }

    public String getLabor_data_type() {
        return labor_data_type;
    }

    public String getLabor_description() {
        return labor_description;
    }

    public String getLabor_gender() {
        return labor_gender;
    }

    public String getLabor_handheld_identity_card() {
        return labor_handheld_identity_card;
    }

    public String getLabor_id() {
        return labor_id;
    }

    public String getLabor_name() {
        return labor_name;
    }

    public String getLabor_nation() {
        return labor_nation;
    }

    public String getLabor_profession_id() {
        return labor_profession_id;
    }

    public LaborRangeIdBean getLabor_range_id() {
        return labor_range_id;
    }

    public String getLabor_status() {
        return labor_status;
    }

    public String getParent_company_id() {
        return parent_company_id;
    }

    /**
     * The list is returned as stored, so an Integer element may be null if the JSON array held a
     * null.
     */
    public List<Integer> getRange_id() {
        return range_id;
    }

    public List<String> getRegion() {
        return region;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Setters only assign; none checks for null, format or range, so whatever value arrives, null
     * included, is stored as given.
     */
    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setApproval_time(String approval_time) {
        this.approval_time = approval_time;
    }

    public void setApprover_id(String approver_id) {
        this.approver_id = approver_id;
    }

    /**
     * Swapping the wrapper replaces the whole record list at once; the flat outer fields are not
     * updated to match any record.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setEm_id(List<String> em_id) {
        this.em_id = em_id;
    }

    public void setEm_name(String em_name) {
        this.em_name = em_name;
    }

    public void setImg(Object img) {
        this.img = img;
    }

    public void setLabor_a(String labor_a) {
        this.labor_a = labor_a;
    }

    public void setLabor_address(String labor_address) {
        this.labor_address = labor_address;
    }

    public void setLabor_b(String labor_b) {
        this.labor_b = labor_b;
    }

    public void setLabor_birthday(String labor_birthday) {
        this.labor_birthday = labor_birthday;
    }

    public void setLabor_card(String labor_card) {
        this.labor_card = labor_card;
    }

    public void setLabor_data_type(String labor_data_type) {
        this.labor_data_type = labor_data_type;
    }

    public void setLabor_description(String labor_description) {
        this.labor_description = labor_description;
    }

    public void setLabor_gender(String labor_gender) {
        this.labor_gender = labor_gender;
    }

    public void setLabor_handheld_identity_card(String labor_handheld_identity_card) {
        this.labor_handheld_identity_card = labor_handheld_identity_card;
    }

    public void setLabor_id(String labor_id) {
        this.labor_id = labor_id;
    }

    public void setLabor_name(String labor_name) {
        this.labor_name = labor_name;
    }

    public void setLabor_nation(String labor_nation) {
        this.labor_nation = labor_nation;
    }

    public void setLabor_profession_id(String labor_profession_id) {
        this.labor_profession_id = labor_profession_id;
    }

    public void setLabor_range_id(LaborRangeIdBean labor_range_id) {
        this.labor_range_id = labor_range_id;
    }

    public void setLabor_status(String labor_status) {
        this.labor_status = labor_status;
    }

    public void setParent_company_id(String parent_company_id) {
        this.parent_company_id = parent_company_id;
    }

    public void setRange_id(List<Integer> range_id) {
        this.range_id = range_id;
    }

    public void setRegion(List<String> region) {
        this.region = region;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Middle layer of the "data" nesting that holds nothing but the record array under its own key
     * "data"; a null or missing array leaves the list null, so loops over getData() need a null
     * check first.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        /**
         * Returns the live record list, so adding or removing records through it changes this
         * wrapper directly.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record from the inner array; it reads the same keys as the outer object, but into
         * fields suffixed with X, so outer and record values never share storage.
         */
        public static class DataBean {
            /**
             * Each annotation here points an X-suffixed field at the unsuffixed key, so renaming
             * the Java field leaves the JSON untouched, while dropping an annotation would make
             * Gson look for a key such as "apply_timeX" and leave the field null.
             */
            @SerializedName("apply_time")
            private String apply_timeX;
            @SerializedName("approval_time")
            private String approval_timeX;
            @SerializedName("approver_id")
            private String approver_idX;
            @SerializedName("em_id")
            private List<String> em_idX;
            @SerializedName("em_name")
            private String em_nameX;
            /**
             * Like the outer img, typed Object so its runtime class follows the JSON value, e.g. a
             * JSON object arrives as a map.
             */
            @SerializedName("img")
            private Object imgX;
            @SerializedName("labor_a")
            private String labor_aX;
            @SerializedName("labor_address")
            private String labor_addressX;
            @SerializedName("labor_b")
            private String labor_bX;
            @SerializedName("labor_birthday")
            private String labor_birthdayX;
            @SerializedName("labor_card")
            private String labor_cardX;
            @SerializedName("labor_data_type")
            private String labor_data_typeX;
            @SerializedName("labor_description")
            private String labor_descriptionX;
            @SerializedName("labor_gender")
            private String labor_genderX;
            @SerializedName("labor_handheld_identity_card")
            private String labor_handheld_identity_cardX;
            @SerializedName("labor_id")
            private String labor_idX;
            @SerializedName("labor_name")
            private String labor_nameX;
            @SerializedName("labor_nation")
            private String labor_nationX;
            @SerializedName("labor_profession_id")
            private String labor_profession_idX;
            @SerializedName("labor_status")
            private String labor_statusX;
            @SerializedName("parent_company_id")
            private String parent_company_idX;
            @SerializedName("region_name")
            private String region_nameX;
            @SerializedName("user_id")
            private String user_idX;
            @SerializedName("user_type")
            private String user_typeX;
            /**
             * Same rule as the outer range_id: each element must be a whole number within int
             * range or the parse throws.
             */
            @SerializedName("range_id")
            private List<Integer> range_idX;
            @SerializedName("region")
            private List<String> regionX;
            /**
             * Resolves to DataBean.LaborRangeIdBean, the innermost class of that name, because
             * Java looks up a simple type name in the nearest enclosing scope first.
             */
            @SerializedName("labor_range_id")
            private LaborRangeIdBean labor_range_idX;

            /**
             * Record getters hand back the stored references, so lists returned here are the
             * record's own and not copies.
             */
            public String getApply_timeX() {
                return apply_timeX;
            }

            public String getApproval_timeX() {
                return approval_timeX;
            }

            public String getApprover_idX() {
                return approver_idX;
            }

            public List<String> getEm_idX() {
                return em_idX;
            }

            public String getEm_nameX() {
                return em_nameX;
            }

            public Object getImgX() {
                return imgX;
            }

            public String getLabor_aX() {
                return labor_aX;
            }

            public String getLabor_addressX() {
                return labor_addressX;
            }

            public String getLabor_bX() {
                return labor_bX;
            }

            public String getLabor_birthdayX() {
                return labor_birthdayX;
            }

            public String getLabor_cardX() {
                return labor_cardX;
            }

            public String getLabor_data_typeX() {
                return labor_data_typeX;
            }

            public String getLabor_descriptionX() {
                return labor_descriptionX;
            }

            public String getLabor_genderX() {
                return labor_genderX;
            }

            public String getLabor_handheld_identity_cardX() {
                return labor_handheld_identity_cardX;
            }

            public String getLabor_idX() {
                return labor_idX;
            }

            public String getLabor_nameX() {
                return labor_nameX;
            }

            public String getLabor_nationX() {
                return labor_nationX;
            }

            public String getLabor_profession_idX() {
                return labor_profession_idX;
            }

            public LaborRangeIdBean getLabor_range_idX() {
                return labor_range_idX;
            }

            public String getLabor_statusX() {
                return labor_statusX;
            }

            public String getParent_company_idX() {
                return parent_company_idX;
            }

            public List<Integer> getRange_idX() {
                return range_idX;
            }

            public List<String> getRegionX() {
                return regionX;
            }

            public String getRegion_nameX() {
                return region_nameX;
            }

            public String getUser_idX() {
                return user_idX;
            }

            public String getUser_typeX() {
                return user_typeX;
            }

            /**
             * Record setters assign without checks, mirroring the outer setters; passing null
             * clears the field.
             */
            public void setApply_timeX(String apply_timeX) {
                this.apply_timeX = apply_timeX;
            }

            public void setApproval_timeX(String approval_timeX) {
                this.approval_timeX = approval_timeX;
            }

            public void setApprover_idX(String approver_idX) {
                this.approver_idX = approver_idX;
            }

            public void setEm_idX(List<String> em_idX) {
                this.em_idX = em_idX;
            }

            public void setEm_nameX(String em_nameX) {
                this.em_nameX = em_nameX;
            }

            public void setImgX(Object imgX) {
                this.imgX = imgX;
            }

            public void setLabor_aX(String labor_aX) {
                this.labor_aX = labor_aX;
            }

            public void setLabor_addressX(String labor_addressX) {
                this.labor_addressX = labor_addressX;
            }

            public void setLabor_bX(String labor_bX) {
                this.labor_bX = labor_bX;
            }

            public void setLabor_birthdayX(String labor_birthdayX) {
                this.labor_birthdayX = labor_birthdayX;
            }

            public void setLabor_cardX(String labor_cardX) {
                this.labor_cardX = labor_cardX;
            }

            public void setLabor_data_typeX(String labor_data_typeX) {
                this.labor_data_typeX = labor_data_typeX;
            }

            public void setLabor_descriptionX(String labor_descriptionX) {
                this.labor_descriptionX = labor_descriptionX;
            }

            public void setLabor_genderX(String labor_genderX) {
                this.labor_genderX = labor_genderX;
            }

            public void setLabor_handheld_identity_cardX(String labor_handheld_identity_cardX) {
                this.labor_handheld_identity_cardX = labor_handheld_identity_cardX;
            }

            public void setLabor_idX(String labor_idX) {
                this.labor_idX = labor_idX;
            }

            public void setLabor_nameX(String labor_nameX) {
                this.labor_nameX = labor_nameX;
            }

            public void setLabor_nationX(String labor_nationX) {
                this.labor_nationX = labor_nationX;
            }

            public void setLabor_profession_idX(String labor_profession_idX) {
                this.labor_profession_idX = labor_profession_idX;
            }

            /**
             * Accepts only DataBean.LaborRangeIdBean; an instance of the outer
             * ZtbBean.LaborRangeIdBean does not compile here.
             */
            public void setLabor_range_idX(LaborRangeIdBean labor_range_idX) {
                this.labor_range_idX = labor_range_idX;

            }

            public void setLabor_statusX(String labor_statusX) {
                this.labor_statusX = labor_statusX;
            }

            public void setParent_company_idX(String parent_company_idX) {
                this.parent_company_idX = parent_company_idX;
            }

            public void setRange_idX(List<Integer> range_idX) {
                this.range_idX = range_idX;
            }

            public void setRegionX(List<String> regionX) {
                this.regionX = regionX;
            }

            public void setRegion_nameX(String region_nameX) {
                this.region_nameX = region_nameX;
            }

            public void setUser_idX(String user_idX) {
                this.user_idX = user_idX;
            }

            public void setUser_typeX(String user_typeX) {
                this.user_typeX = user_typeX;
            }

            /**
             * Same key mapping as ZtbBean.LaborRangeIdBean but a distinct class, so code that
             * reads range lists from both the outer object and the records has to handle two
             * types.
             */
            public static class LaborRangeIdBean {
                /**
                 * As in the outer holder, the digit key "2" needs this annotation, and other keys
                 * in the object are skipped.
                 */
                @SerializedName("2")
                private List<String> rangeTwo;


                /**
                 * Returns null when the record's "labor_range_id" object lacked a "2" key, and an
                 * empty list when it held an empty array.
                 */
                public List<String> getRangeTwo() {
                    return rangeTwo;
                }

                public void setRangeTwo(List<String> rangeTwo) {
                    this.rangeTwo = rangeTwo;
                }

            }
        }
    }
}
