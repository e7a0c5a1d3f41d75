// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final boolean canAlwaysEat;

    FoodProperties(int nutrition, boolean canAlwaysEat) {
        this.nutrition = nutrition;
        this.canAlwaysEat = canAlwaysEat;
    }

    public int m_38744_() { return nutrition; }
    public boolean canAlwaysEat() { return canAlwaysEat; }

    public static class Builder {
        private int nutrition;
        private boolean canAlwaysEat;

        public Builder nutrition(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder m_38765_() { canAlwaysEat = true; return this; }
        /**
         * Keeps only nutrition and always-edible; Minecraft's food also holds saturation and
         * effects.
         */
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, canAlwaysEat); }
    }
}
