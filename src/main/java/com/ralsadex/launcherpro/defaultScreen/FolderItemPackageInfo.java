package com.ralsadex.launcherpro.defaultScreen;

import java.util.List;

/**
 * The categories endpoint's reply: data holds the encrypted Base64 payload, whose plain text is
 * the categories list that DataBean reads.
 */
public class FolderItemPackageInfo {

    public String data;

    public static class DataBean {
        private List<CategoriesBean> categories;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        /** One app and the store category it belongs to. */
        public static class CategoriesBean {
            private String categoryName;
            private String packageName;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }
        }
    }
}
