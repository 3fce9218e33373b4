// Stands in for Firebase Auth's entry point (only passed along here).
package com.google.firebase.auth;

public class FirebaseAuth {
}
