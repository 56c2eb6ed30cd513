package unnamed;

/**
 * The group settings a chip belongs to; its helper checks and unchecks the group's chips.
 */
public interface ChipConfig {
}
