package com.gartafen.findcustomer;

// the app's home when homeViewType is "2": the customer list
public class homeView2 extends peopleList {
}
