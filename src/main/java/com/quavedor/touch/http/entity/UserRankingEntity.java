/*
 * Holds a nested DataBean of four ints: reward and income amounts and their reward_ranking and
 * income_ranking positions. With no @SerializedName, any reflective JSON mapping uses these field
 * names, underscores included, as keys.
 */
package com.quavedor.touch.http.entity;

public class UserRankingEntity {

    /**
     * Null until set, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer UserRankingEntity instance.
     */
    public static class DataBean {

        private int reward;
        private int income;
        private int reward_ranking;
        private int income_ranking;

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getReward_ranking() {
            return reward_ranking;
        }

        public void setReward_ranking(int reward_ranking) {
            this.reward_ranking = reward_ranking;
        }

        public int getIncome_ranking() {
            return income_ranking;
        }

        public void setIncome_ranking(int income_ranking) {
            this.income_ranking = income_ranking;
        }
    }
}
