package druck;

/**
 * Fortschrittsbalken der Druckfenster, siehe helper.MyProgressBar.
 */
public class MyProgressBar extends helper.MyProgressBar {
}
