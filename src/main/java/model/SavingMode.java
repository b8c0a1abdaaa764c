package model;

public enum SavingMode {
    ultra
}
