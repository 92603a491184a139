package com.gartafen.findcustomer;

// only peopleList.checkOutBtn names it, and nothing reaches it (no cart exists): the least that compiles
public class marketShipOption {
}
