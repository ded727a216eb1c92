/*
 * Holds a three-level tree of breeds: each Breeds has a name, an id and a son list of Son, and
 * each Son has its own son list of Sons leaves. The model and every nested level declare
 * Serializable, so the whole tree can be written out with Java serialization. The nested classes
 * are non-static inner classes. Each instance therefore keeps a hidden reference to its enclosing
 * object, and serialization writes that outer object along with it. String getters pass through
 * StringUtils.nullStrToEmpty, while list getters return the stored list.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 市场行情所有钢材品种
 *
 */
public class GetMarketBreedModel extends BaseModel implements Serializable {


    /**
     * 品名集合
     */
    private List<Breeds> breeds;

    public List<Breeds> getBreeds() {
        return breeds;
    }

    public void setBreeds(List<Breeds> breeds) {
        this.breeds = breeds;
    }

    /**
     * Because Breeds is an inner class, serializing one Breeds alone also serializes its enclosing
     * GetMarketBreedModel through the implicit outer reference.
     */
    public class Breeds implements Serializable {

        private String name;
        private String id;

        private List<Son> son;

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<Son> getSon() {
            return son;
        }

        public void setSon(List<Son> son) {
            this.son = son;
        }

        /**
         * Second level of the tree. It is also an inner class, so it holds a reference to the
         * Breeds that contains it.
         */
        public class Son implements Serializable {
            private String name;
            private String id;

            /**
             * Child list of the second level. It reuses the field name son from Breeds but holds
             * Sons, so the name alone does not tell the levels apart.
             */
            private List<Sons> son;

            public String getName() {
                return StringUtils.nullStrToEmpty(name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return StringUtils.nullStrToEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<Sons> getSon() {
                return son;
            }

            public void setSon(List<Sons> son) {
                this.son = son;
            }

            /**
             * Leaf level. Serializing one Sons pulls in its enclosing Son and, through that chain,
             * the Breeds and the model too.
             */
            public  class Sons implements Serializable {

                private String name;
                private String id;


                public String getName() {
                    return StringUtils.nullStrToEmpty(name);
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getId() {
                    return StringUtils.nullStrToEmpty(id);
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
