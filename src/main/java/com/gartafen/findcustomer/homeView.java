package com.gartafen.findcustomer;

// the app's home: the customer list
public class homeView extends peopleList {
}
